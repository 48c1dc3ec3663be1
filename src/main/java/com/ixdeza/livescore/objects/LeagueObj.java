package com.ixdeza.livescore.objects;

import android.content.Context;

import com.ixdeza.livescore.utilities.MySharedPreferences;

import java.io.Serializable;

/**
 * A league or cup of the drawer. Its name is kept in six languages; getmName picks the one whose
 * code ("en", "fr", "es", "de", "it", "pt") is stored under "language", English for any other.
 * Type "0" is the close-matches dashboard, "1" a league, any other a cup.
 */
public class LeagueObj implements Serializable {
	private String mId;
	private String mApiId;
	private String mNameEn;
	private String mNameFr;
	private String mNameEs;
	private String mNameDe;
	private String mNameIt;
	private String mNamePt;
	private String mImage;
	private String mType;

	public LeagueObj(String mId, String mApiId, String mNameEn, String mNameFr, String mNameEs, String mNameDe,
					 String mNameIt, String mNamePt, String mImage, String mType) {
		this.mId = mId;
		this.mApiId = mApiId;
		this.mNameEn = mNameEn;
		this.mNameFr = mNameFr;
		this.mNameEs = mNameEs;
		this.mNameDe = mNameDe;
		this.mNameIt = mNameIt;
		this.mNamePt = mNamePt;
		this.mImage = mImage;
		this.mType = mType;
	}

	public String getmId() {
		return mId;
	}

	public String getmApiId() {
		return mApiId;
	}

	public String getmType() {
		return mType;
	}

	public String getmName(Context context) {
		String language = MySharedPreferences.getInstance().getStringValue(context, "language");
		if (language.equals("fr")) {
			return mNameFr;
		} else if (language.equals("es")) {
			return mNameEs;
		} else if (language.equals("de")) {
			return mNameDe;
		} else if (language.equals("it")) {
			return mNameIt;
		} else if (language.equals("pt")) {
			return mNamePt;
		}
		return mNameEn;
	}
}
