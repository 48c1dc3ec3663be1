package com.alnera.add;

import android.content.Context;

/**
 * Rewarded ads. No rewarded-ad service is in the project, so there is never an ad to show and the
 * listener is told at once that none was watched.
 */
public class AdControllerPanel_test {
    public AdControllerPanel_test(Context con) {
    }

    public void showRewardVideoAds(AdCloseListener listener) {
        if (listener != null) {
            listener.onAdClosed(false);
        }
    }
}
