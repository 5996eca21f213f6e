package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in, not an AppLovin MAX class: what the stand-in's ads share. A load answers on the main
 * looper, later: loaded when the device has an active connected network, else failed. A full-screen
 * ad is ready from a load until a show, and shows as a full-screen Dialog that the user closes.
 */
abstract class StandInAd implements MaxAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Activity activity;
    MaxAdListener listener;
    private boolean ready = false;

    StandInAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    static void load(Context context, String adUnitId, MaxAd ad, MaxAdListener listener,
                     Handler handler, Runnable onLoaded) {
        handler.post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            // Only a missing or unconnected network fails a load here; AppLovin MAX also fails a
            // load when no ad fills it.
            if (network != null && network.isConnected()) {
                onLoaded.run();
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
            }
        });
    }

    public void loadAd() {
        load(activity, adUnitId, this, listener, handler, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Never calls onAdClicked or onAdDisplayFailed, which AppLovin MAX calls on a click or a
     * failed display.
     */
    public void showAd(Activity activity) {
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onAdHidden(this));
        dialog.show();
        listener.onAdDisplayed(this);
        onShown(dialog);
    }

    /** What a kind of ad does once it is on screen. */
    void onShown(Dialog dialog) {
    }
}
