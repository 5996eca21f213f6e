/*
 * The static block runs once, when the class is first initialized, so the native library is in
 * place before any onCreate; onCreate sets LongAdSDK's activity ahead of all ad setup.
 */
package com.dorbenor.fruitslegend2;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: loads the game's native library, hands itself to LongAdSDK and creates the
 * banner, the interstitial and the rewarded video, each of which starts a load.
 */
public class MainActivity extends Activity {
    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LongAdSDK._activity = this;
        AppLovinBannerAd.getInstance().createBannerAd(this);
        AppLovinInterstitialAd.getInstance().createInterstitialAd(this);
        AppLovinVideoAd.getInstance().createRewardedAd(this);
    }
}
