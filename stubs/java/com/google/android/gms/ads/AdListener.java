// Stand-in for the AdMob SDK's AdListener: callbacks with empty bodies for the app to override.
// The stand-in ads never call them, since no ad ever arrives.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
