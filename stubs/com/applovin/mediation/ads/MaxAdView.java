/*
 * Loads by checking the device's connection, never a server, and refreshes only after
 * startAutoRefresh, unlike AppLovin MAX, whose banners refresh on their own by default.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** Stand-in for AppLovin MAX's MaxAdView: a banner that, while auto-refresh runs, loads every 30 s. */
public class MaxAdView extends RelativeLayout implements MaxAd {
    private static final long REFRESH_MILLIS = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(getContext(), adUnitId, this, listener, handler, () -> { });
    }

    public void startAutoRefresh() {
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        handler.removeCallbacks(refresh);
    }
}
