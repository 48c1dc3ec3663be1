package com.ixdeza.livescore.image.utils;

import android.content.Context;

/**
 * Image loader of the match lists; the rows load their logos through Picasso and CacheManager.
 */
public class ImageLoader {
	private Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
