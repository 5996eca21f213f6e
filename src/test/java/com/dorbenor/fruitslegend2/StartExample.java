/*
 * Runs the game's calls in a fixed order, banner then the three dialogs, the video, the rate and
 * the stored values, printing each outcome and asserting nothing, so it passes whatever it prints.
 * closeAd follows every dialog request and the video so that a shown ad never stays open into the
 * next step, and it idles the main looper so the reload posted on close has answered. Only the
 * video step also waits 30 s for its reward.
 */
package com.dorbenor.fruitslegend2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The start, not a test: Robolectric launches MainActivity, then this plays the game's part and the
 * player's through LongAdSDK and prints each result. Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LongAdSDK.ShowBanner();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        System.out.println("banner visible: " + (banner.getVisibility() == View.VISIBLE));

        LongAdSDK.on_ShowPauseDlgAd0();
        closeAd("pause dialog");
        LongAdSDK.on_ShowWinDlgAd0();
        closeAd("win dialog");
        LongAdSDK.on_ShowFailDlgAd0();
        closeAd("fail dialog");

        System.out.println("hasVideo: " + LongAdSDK.hasVideo());
        LongAdSDK.play_Video();
        looper.idleFor(Duration.ofSeconds(30));
        closeAd("video, watched 30 s");

        LongAdSDK.on_Rate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        System.out.println("rate started: " + rate.getAction() + " " + rate.getData());

        // These keys are the ones GetIntPref(1) and GetSoundPref read back below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("GuoDongLinkXing1", 3).putInt("GuoDongLinkSound", 1).commit();
        System.out.println("GetIntPref(1): " + LongAdSDK.GetIntPref(1) + ", GetSoundPref: " + LongAdSDK.GetSoundPref());
    }

    /** Prints whether an ad is on screen and closes it as the player would. */
    private void closeAd(String when) {
        Dialog ad = ShadowDialog.getLatestDialog();
        boolean showing = ad != null && ad.isShowing();
        System.out.println(when + ": " + (showing ? "ad shown, closed" : "no ad"));
        // Dismissed only while showing: with no ad the latest dialog may be null or an earlier one
        // already closed.
        if (showing) ad.dismiss();
        looper.idle();
    }
}
