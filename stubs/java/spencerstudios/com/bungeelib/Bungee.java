// Stand-in for the Bungee transition library: swipeLeft plays a left-swipe transition (the new
// screen slides in from the right, the old one out to the left) when given an Activity, and does
// nothing for any other Context.
package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

import com.cytalin.live.R;

public final class Bungee {

    private Bungee() {
    }

    public static void swipeLeft(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bungee_swipe_left_enter, R.anim.bungee_swipe_left_exit);
        }
    }
}
