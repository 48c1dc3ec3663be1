package com.ixdeza.livescore.caches;

import android.content.Context;

import java.io.File;

/**
 * Files kept for URLs in the app's cache folder, each named by its URL's hash.
 */
public class CacheManager {

	/**
	 * The cached file of the URL when there is one, else null.
	 */
	public static File getCacheFile(Context context, String url) {
		if (url == null) {
			return null;
		}
		File file = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
		return file.exists() ? file : null;
	}
}
