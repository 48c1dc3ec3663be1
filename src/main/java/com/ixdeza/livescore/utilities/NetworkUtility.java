/*
 * Reports whether the device has a connected network, using the ConnectivityManager of the context
 * given to getInstance. Each getInstance call builds a new wrapper.
 */
package com.ixdeza.livescore.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {
	private Context context;

	private NetworkUtility(Context context) {
		this.context = context;
	}

	public static NetworkUtility getInstance(Context context) {
		return new NetworkUtility(context);
	}

	/**
	 * True when a network is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, which counts as unavailable.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
