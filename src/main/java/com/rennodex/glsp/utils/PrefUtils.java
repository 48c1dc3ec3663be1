/*
 * Static helpers over the context's default SharedPreferences, so every Context of the app sees
 * the same file.
 */
package com.rennodex.glsp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default SharedPreferences.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String readString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int readInteger(Context context, String key, int defValue) {
        // getInt throws ClassCastException when the key holds a value that is not an int.
        return prefs(context).getInt(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }
}
