package com;

/**
 * Shared ad counters and switches. The counter starts at zero and HomeActivity.showAdOrIncreaseCounter
 * counts on it; the switches follow MyApplication's defaults (AdMob on, Facebook off).
 */
public class Constant {
    public static int AD_COUNT_Clicked = 0;
    public static int ad_counter = 0;
    public static boolean admob_enabled = true;
    public static boolean facebook_enabled = false;
}
