/*
 * All settings share the private preferences file alnera_settings. setSetting writes in the
 * background through apply, yet a getSetting straight after it already returns the new value.
 */
package com.alnera.sqldb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored text settings; a key never set reads as "".
 */
public class PMSharedPrefUtil {
    private static final String PREF_NAME = "alnera_settings";

    private static SharedPreferences prefs(Context con) {
        return con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setSetting(Context con, String key, String value) {
        prefs(con).edit().putString(key, value).apply();
    }

    public static String getSetting(Context con, String key) {
        return prefs(con).getString(key, "");
    }
}
