// Stand-in for the Facebook Audience Network SDK's InterstitialAd: an ad never loads, so
// isAdLoaded() is always false, show() does nothing and the listener is never called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
