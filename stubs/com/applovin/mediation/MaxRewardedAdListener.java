package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxRewardedAdListener: what a rewarded ad tells the app. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
