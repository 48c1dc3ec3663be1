/*
 * Holds one match, set once in the constructor and read through getters. There are no setters, so
 * a match changes only through the lists it shares with its caller.
 */
package com.ixdeza.livescore.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One match. Status "0" is not played, "1" live, "2" finished; the time is a timestamp in
 * milliseconds, as text. The events and the two line-ups travel with the match to its detail
 * screen.
 */
public class MatchObj implements Serializable {
	private String mId;
	/**
	 * The league id is the one numeric id: an int, while mId is text.
	 */
	private int leagueId;
	/**
	 * Parsing it as DateTimeUtility does needs a plain decimal long. Any other text makes
	 * Long.parseLong throw NumberFormatException.
	 */
	private String mTime;
	private String mMatchStatus;
	private String mHomeName;
	private String mAwayName;
	private String mHomeImage;
	private String mAwayImage;
	private String mHomeScore;
	private String mAwayScore;
	private String mStadium;
	private ArrayList<EventObj> mEvents;
	private ArrayList<String> mHomeLineup;
	private ArrayList<String> mAwayLineup;

	/**
	 * The three lists are stored by reference, not copied. Serialization works only because
	 * EventObj and ArrayList are both Serializable.
	 */
	public MatchObj(String mId, int leagueId, String mTime, String mMatchStatus, String mHomeName, String mAwayName,
					String mHomeImage, String mAwayImage, String mHomeScore, String mAwayScore, String mStadium,
					ArrayList<EventObj> mEvents, ArrayList<String> mHomeLineup, ArrayList<String> mAwayLineup) {
		this.mId = mId;
		this.leagueId = leagueId;
		this.mTime = mTime;
		this.mMatchStatus = mMatchStatus;
		this.mHomeName = mHomeName;
		this.mAwayName = mAwayName;
		this.mHomeImage = mHomeImage;
		this.mAwayImage = mAwayImage;
		this.mHomeScore = mHomeScore;
		this.mAwayScore = mAwayScore;
		this.mStadium = mStadium;
		this.mEvents = mEvents;
		this.mHomeLineup = mHomeLineup;
		this.mAwayLineup = mAwayLineup;
	}

	public String getmId() {
		return mId;
	}

	public int getLeagueId() {
		return leagueId;
	}

	public String getmTime() {
		return mTime;
	}

	public String getmMatchStatus() {
		return mMatchStatus;
	}

	public String getmHomeName() {
		return mHomeName;
	}

	public String getmAwayName() {
		return mAwayName;
	}

	public String getmHomeImage() {
		return mHomeImage;
	}

	public String getmAwayImage() {
		return mAwayImage;
	}

	public String getmHomeScore() {
		return mHomeScore;
	}

	public String getmAwayScore() {
		return mAwayScore;
	}

	public String getmStadium() {
		return mStadium;
	}

	/**
	 * Returns the stored list itself, so editing it changes this match and anyone holding the same
	 * list.
	 */
	public ArrayList<EventObj> getmEvents() {
		return mEvents;
	}

	public ArrayList<String> getmHomeLineup() {
		return mHomeLineup;
	}

	public ArrayList<String> getmAwayLineup() {
		return mAwayLineup;
	}
}
