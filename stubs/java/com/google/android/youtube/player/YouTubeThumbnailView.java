// Stand-in for the YouTube Android Player API's YouTubeThumbnailView: a plain ImageView that can
// sit in layouts. It never fetches a thumbnail from YouTube.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
