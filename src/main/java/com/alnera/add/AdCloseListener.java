package com.alnera.add;

/**
 * Told when a rewarded ad is over; status is true when the ad was watched.
 */
public interface AdCloseListener {
    void onAdClosed(boolean status);
}
