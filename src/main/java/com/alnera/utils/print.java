/*
 * Logs messages at info level under tag "print"; null logs as "null".
 */
package com.alnera.utils;

import android.util.Log;

public class print {
    private static final String TAG = "print";

    public static void message(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
