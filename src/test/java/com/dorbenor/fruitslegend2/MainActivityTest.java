/*
 * Starts MainActivity once through Robolectric, then checks through LongAdSDK that the activity
 * and its package name reached the bridge and that the banner, video and interstitial loads all
 * succeeded during setup().
 */
package com.dorbenor.fruitslegend2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startHandsTheActivityToTheBridgeAndLoadsEachAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(activity, LongAdSDK.GetActivity());
        assertEquals("com.dorbenor.fruitslegend2", LongAdSDK.GetPackageName());
        assertTrue(AppLovinBannerAd.getInstance().hasBanner());
        // 1 means the rewarded video loaded while setup() idled the looper.
        assertEquals(1, LongAdSDK.hasVideo());
        // Of two requests one is a second request, which shows the interstitial loaded at start.
        LongAdSDK.on_ShowPauseDlgAd0();
        LongAdSDK.on_ShowPauseDlgAd0();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
