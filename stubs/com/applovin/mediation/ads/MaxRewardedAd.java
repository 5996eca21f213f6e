package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Stand-in for AppLovin MAX's MaxRewardedAd: a full-screen ad that grants its reward once it has
 * been on screen for 30 s, if it is still showing.
 */
public class MaxRewardedAd extends StandInAd {
    private static final long REWARD_MILLIS = 30000;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Builds a new ad on every call, unlike AppLovin MAX, which returns one instance per ad
        // unit ID.
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(Dialog dialog) {
        handler.postDelayed(() -> {
            if (dialog.isShowing())
                ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() { });
        }, REWARD_MILLIS);
    }
}
