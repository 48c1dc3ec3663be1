/*
 * Coordinates interstitial ads with activity navigation through three static fields shared by
 * every method: the ad, the pending Intent and the Context used to start it. interstitalcode or
 * interstitalcode1 builds and loads the ad and installs a listener that reloads after a close or a
 * failed load, and on close starts the pending Intent with a swipe-left transition.
 * showInterstitial1 keeps a counter in preferences and, once it reaches the configured interval,
 * shows a loaded ad in place of navigating at once; otherwise it navigates directly. An ad can
 * only be shown if a setup method ran first, and exceptions in every method are swallowed.
 */
package com.rennodex.glsp.adscontroller;

import android.content.Context;
import android.content.Intent;

import com.rennodex.glsp.utils.PrefUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import spencerstudios.com.bungeelib.Bungee;

/**
 * All state is static, so the most recent setup or show call decides which ad, Intent and Context
 * the listener works with.
 */
public class AdsController {
    public static InterstitialAd mInterstitialAd;
    public static Intent intentlocal;
    public static Context contextlocal;

    /**
     * Each call creates a new InterstitialAd, replacing any earlier one in the shared field.
     */
    public static void interstitalcode(final Context context) {

        try {
            contextlocal = context;
            MobileAds.initialize(contextlocal, "");

            mInterstitialAd = new InterstitialAd(contextlocal);

            mInterstitialAd.setAdUnitId("");

            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            // The listener is attached after loadAd is called, but load results are delivered
            // asynchronously through it.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    if (mInterstitialAd != null)
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    // Navigation waits until the ad closes; the Intent is the one stored by the
                    // latest show call and the field stays set afterward.
                    if (contextlocal != null && intentlocal != null) {
                        contextlocal.startActivity(intentlocal);
                        Bungee.swipeLeft(contextlocal);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load immediately requests another ad, so a loaded ad is ready for a
                    // later show call whenever one succeeds.
                    if (mInterstitialAd != null)
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

            });

        } catch (Exception e) {

        }

    }

    /**
     * Starts the activity directly with the swipe-left transition and never shows an ad.
     */
    public static void showInterstitial(Intent intent, Context context) {
        try {
            intentlocal = intent;
            contextlocal = context;
            PrefUtils.readInteger(contextlocal, "ads_interval", 3);
            PrefUtils.readInteger(contextlocal, "cou15", 0);

            contextlocal.startActivity(intentlocal);
            Bungee.swipeLeft(contextlocal);

        } catch (Exception e) {
        }

    }

    /**
     * Performs the same setup and installs the same listener as interstitalcode, replacing the
     * shared ad and Context.
     */
    public static void interstitalcode1(final Context context) {

        try {
            contextlocal = context;
            MobileAds.initialize(contextlocal, "");

            mInterstitialAd = new InterstitialAd(contextlocal);

            mInterstitialAd.setAdUnitId("");

            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    if (mInterstitialAd != null)
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    if (contextlocal != null && intentlocal != null) {
                        contextlocal.startActivity(intentlocal);
                        Bungee.swipeLeft(contextlocal);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (mInterstitialAd != null)
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

            });

        } catch (Exception e) {

        }

    }

    /**
     * With the default interval of 1 and a counter at 0, the first call stores 1 and navigates,
     * and the second resets to 0 and shows the ad; with an interval of 3, the counter goes 0 to 3
     * over three calls and the fourth call shows the ad.
     */
    public static void showInterstitial1(Intent intent, Context context) {
        try {
            intentlocal = intent;
            contextlocal = context;
            int ads_interval = PrefUtils.readInteger(contextlocal, "ads_interval", 1);
            int cou15 = PrefUtils.readInteger(contextlocal, "cou15", 0);
            if (cou15 >= ads_interval) {
                PrefUtils.writeInteger(contextlocal, "cou15", 0);
                // The counter is reset even when no ad is loaded, so the next chance to show one
                // comes only after another full interval of calls.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    // Navigation is deferred here: the listener's onAdClosed starts the stored
                    // Intent.
                    mInterstitialAd.show();
                } else {
                    if (contextlocal != null && intentlocal != null) {
                        contextlocal.startActivity(intentlocal);
                        Bungee.swipeLeft(contextlocal);
                    }
                }
            } else {
                PrefUtils.writeInteger(contextlocal, "cou15", cou15 + 1);
                if (contextlocal != null && intentlocal != null) {
                    contextlocal.startActivity(intentlocal);
                    Bungee.swipeLeft(contextlocal);
                }
            }


        } catch (Exception e) {
        }

    }
}
