package com.ixdeza.livescore.configs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixdeza.livescore.utilities.MySharedPreferences;

import java.util.Locale;

public class GlobalFunctions {

	/**
	 * Makes the language of the given code the default locale and the locale of the context's
	 * resources, so strings and dates read afterwards come in that language.
	 */
	public static void changeLang(Context context, String code) {
		Locale locale = new Locale(code);
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Stores the banner's image and link in the preferences ("" and "" clear them).
	 */
	public static void saveBanner(Context context, String image, String link) {
		MySharedPreferences.getInstance().putStringValue(context, "banner_image", image);
		MySharedPreferences.getInstance().putStringValue(context, "banner_link", link);
	}
}
