/*
 * Wraps one MAX banner view that sits at the bottom of the activity and tracks whether an ad has
 * loaded. createBannerAd builds the view and starts loading, but leaves the banner hidden.
 * showBanner and hideBanner switch visibility and auto-refresh together. hasBanner reports a
 * loaded flag that the listener callbacks set and clear. The instance is a shared singleton, so
 * createBannerAd must run first or the other methods do nothing.
 */
package com.dorbenor.fruitslegend2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class AppLovinBannerAd implements MaxAdViewAdListener {
    private static AppLovinBannerAd m_Instance = new AppLovinBannerAd();

    private MainActivity m_Activity = null;
    private MaxAdView adView;
    private boolean bLoadAds = false;

    // 取实例
    public static AppLovinBannerAd getInstance() { return m_Instance; }

    public void createBannerAd(MainActivity activity) {
        m_Activity = activity;
        LinearLayout layout = new LinearLayout(m_Activity);
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // A full-screen LinearLayout with bottom-centre gravity is laid over the existing content,
        // so the banner inside it lands at the bottom of the screen.
        m_Activity.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", m_Activity);
        adView.setListener(this);

        // Stretch banners to be the full width of the screen.
        int _height = m_Activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adView.setLayoutParams( layoutParams );

        // Set background or background color for banners to be fully functional.
        adView.setGravity(Gravity.BOTTOM);
        adView.setBackgroundColor(Color.BLACK);

        layout.addView(adView);

        // Load the ad.
        adView.loadAd();

        // Loading has already started, but the banner stays invisible with auto-refresh stopped
        // until showBanner is called.
        hideBanner();
    }

    public boolean hasBanner() {
        if( adView == null ) return false;
        // If no ad has loaded yet, or the last load failed, this starts another load and reports
        // false. Only onAdLoaded and onAdLoadFailed change the flag.
        if ( bLoadAds ) return true;
        else {
            adView.loadAd();
            return false;
        }
    }

    public void showBanner() {
        if ( adView == null ) return;
        adView.setVisibility( View.VISIBLE );
        adView.startAutoRefresh();
    }

    public void hideBanner() {
        if ( adView == null ) return;
        adView.setVisibility( View.GONE );
        adView.stopAutoRefresh();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        bLoadAds = true;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Clearing the flag makes the next hasBanner call request another load.
        bLoadAds = false;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
