package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAdViewAdListener: what a banner tells the app. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
