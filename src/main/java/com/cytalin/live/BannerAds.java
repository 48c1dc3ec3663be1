/*
 * Builds one medium-rectangle AdMob banner and keeps it in a static view shared by every caller.
 * The constructor must store a context before createAdMobBigBanner runs, and getAdMobBigBanner
 * returns null until that call.
 */
package com.cytalin.live;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {
    static Context c;
    private static AdView adView;

    public BannerAds(Context con) {
        c = con;
    }

    public static void createAdMobBigBanner() {
        adView = new AdView(c);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(MyApplication.admob_big_banner);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());
    }

    public static AdView getAdMobBigBanner() {
        return adView;
    }
}
