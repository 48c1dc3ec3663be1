/*
 * A thin wrapper that writes debug-level messages to Android's log.
 */
package com.ixdeza.livescore.utilities;

import android.util.Log;

public class SmartLog {

	public static void logDB(String tag, String msg) {
		Log.d(tag, msg);
	}
}
