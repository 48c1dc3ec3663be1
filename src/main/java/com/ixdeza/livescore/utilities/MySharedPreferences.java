package com.ixdeza.livescore.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the football screens, kept in the app's private preferences.
 */
public class MySharedPreferences {
	private static final String PREFS_NAME = "football_prefs";
	private static MySharedPreferences instance;

	public static MySharedPreferences getInstance() {
		if (instance == null) {
			instance = new MySharedPreferences();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored value, or "" when none is stored.
	 */
	public String getStringValue(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public void putStringValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}
}
