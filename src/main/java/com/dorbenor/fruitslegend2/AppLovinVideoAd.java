package com.dorbenor.fruitslegend2;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

/**
 * Rewarded video. Whether the reward was earned is reported through LongAdSDK.onVideoSuccess when
 * the ad closes.
 */
public class AppLovinVideoAd implements MaxRewardedAdListener {
    private static AppLovinVideoAd m_Instance = new AppLovinVideoAd();

    private MainActivity m_Activity = null;
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;
    private String m_PageName = "";
    boolean m_bPlayVideoCompleted = false;

    // 取实例
    public static AppLovinVideoAd getInstance() { return m_Instance; }

    public void createRewardedAd(MainActivity activity) {
        m_Activity = activity;

        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", m_Activity  );
        rewardedAd.setListener(this);

        // Load the first ad
        rewardedAd.loadAd();
    }

    public boolean hasVideoAd() {
        if (rewardedAd == null) return false;
        // False while not ready, and also requests a load, so polling doubles as a retry.
        if ( rewardedAd.isReady() ) return true;
        else {
            rewardedAd.loadAd();
            return false;
        }
    }

    public void showVideoAd(String pageName) {
        m_PageName = pageName;
        // Cleared before showing so a reward from an earlier play can't carry over. If the ad
        // isn't ready, nothing is shown and no close callback follows.
        m_bPlayVideoCompleted = false; // 设置是否播放成功
        if (rewardedAd == null) return;
        if ( rewardedAd.isReady() )
            rewardedAd.showAd( m_Activity );
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Rewarded ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Same backoff as the interstitial: 2, 4, 8 … seconds, capped at 64 s from the sixth
        // failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Rewarded ad is hidden. Pre-load the next ad.
        if ( m_bPlayVideoCompleted )
            LongAdSDK.onVideoSuccess( true );
        else
            LongAdSDK.onVideoSuccess( false );

        // Reset so the next ad starts unrewarded.
        m_bPlayVideoCompleted = false;
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Rewarded ad failed to display. Load the next ad.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        m_bPlayVideoCompleted = true;
    }

}
