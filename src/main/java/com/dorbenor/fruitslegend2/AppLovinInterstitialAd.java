package com.dorbenor.fruitslegend2;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

/**
 * Throttled interstitial. A request shows an ad only on every second request or once 3 minutes
 * have passed since the last display.
 */
public class AppLovinInterstitialAd implements MaxAdListener {
    private static AppLovinInterstitialAd m_Instance = new AppLovinInterstitialAd();

    private MainActivity m_Activity = null;
    private MaxInterstitialAd interstitialAd;

    private int retryAttempt;
    private int m_nShowCount = 0;
    private long m_lShowTime = 0;

    private String m_PageName = "";

    // 取实例
    public static AppLovinInterstitialAd getInstance() { return m_Instance; }

    public void createInterstitialAd(MainActivity activity) {
        m_Activity = activity;
        // Start the clock at creation, so before the first display the 3-minute rule counts from
        // startup.
        m_lShowTime = System.currentTimeMillis(); // 获得此时的时间（毫秒）

        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", m_Activity);
        interstitialAd.setListener(this);

        // Load the first ad.
        interstitialAd.loadAd();
    }

    public void showInterstitialAd(String pageName) {
        m_PageName = pageName;

        if (interstitialAd == null)  return;

        long lCurTime = System.currentTimeMillis();
        // Whole seconds since the last display. For example, 200000 ms elapsed gives 200, which
        // passes the 180 check.
        int nTime = (int) ((lCurTime - m_lShowTime)/1000);
        // Counted even when nothing is shown. The count resets only on an actual show, so an ad
        // that isn't ready leaves the count at 2 or more and the next request tries again.
        m_nShowCount++;
        // Show on every second request or once 3 minutes have passed since the last display
        if ( m_nShowCount >= 2 || nTime >= 3*60 ) {
            if (interstitialAd.isReady()) {
                m_nShowCount = 0;
                interstitialAd.showAd(m_Activity);
            }
            else {
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Delay doubles per consecutive failure and is capped at 2^6: 2 s, 4 s, 8 s … 64 s from
        // the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The no-argument Handler posts to the Looper of the thread that delivers this callback.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // A real display, not a request, restarts the 3-minute clock.
        m_lShowTime = System.currentTimeMillis();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    // 关闭窗口
    @Override
    public void onAdHidden(final MaxAd ad) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        interstitialAd.loadAd();
    }

}
