/*
 * Each test resets LongAdSDK's activity and the three ad singletons by reflection, redirects
 * System.out to read what the game is told, then starts MainActivity through Robolectric. Time
 * moves only when the main looper shadow is idled, which is when loads, retries, refreshes and
 * rewards answer. Loads succeed or fail by the active network, which setNetwork swaps. An ad on
 * screen is detected as the latest Dialog, and closeAd plays the player closing it.
 */
package com.dorbenor.fruitslegend2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The banner, interstitial, rewarded video, rate and stored values, and their rules, through
 * LongAdSDK as the game calls it after MainActivity starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LongAdSDKTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * beforeTheStart redirects System.out here, so the video tests can read the line the game
     * receives as its reward.
     */
    private final ByteArrayOutputStream game = new ByteArrayOutputStream();
    /**
     * Kept so that restoreOut can put the real stream back after each test.
     */
    private final PrintStream out = System.out;
    private MainActivity activity;
    /**
     * The connected NetworkInfo Robolectric starts with, saved on first use so that
     * setNetwork(true) can restore it after setNetwork(false) cleared it.
     */
    private NetworkInfo network;

    /** The singletons keep their state between tests: each test begins before the start. */
    @Before
    public void beforeTheStart() throws Exception {
        // A null activity is the state before MainActivity starts, which
        // beforeTheStartCallsDoNothingAndNoVideoIsReady relies on.
        LongAdSDK._activity = null;
        for (Class<?> ad : new Class<?>[] {AppLovinBannerAd.class, AppLovinInterstitialAd.class, AppLovinVideoAd.class}) {
            // getDeclaredField throws if a class has no m_Instance, and newInstance needs a
            // no-argument constructor, so either change fails every test here.
            Field instance = ad.getDeclaredField("m_Instance");
            instance.setAccessible(true);
            instance.set(null, ad.getDeclaredConstructor().newInstance());
        }
        // With autoflush on, each println reaches game at once.
        System.setOut(new PrintStream(game, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    /** Starts MainActivity; setup() idles the looper, so the loads it starts have answered. */
    private void start() {
        // setup() runs the lifecycle through resume, so onCreate's ad creation happens here;
        // activity is kept for its views, resources and started intents.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved before the first change, because once the shadow is set to null there is no
        // connected network left to read back.
        if (network == null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    private boolean adShowing() {
        // StandInAd.showAd shows each ad as a Dialog, so the latest dialog stands for the ad; it
        // is null before any ad has been shown.
        Dialog ad = ShadowDialog.getLatestDialog();
        return ad != null && ad.isShowing();
    }

    /** The player closes the ad on screen. */
    private void closeAd() {
        // The dialog's dismiss listener, which calls onAdHidden, runs from the main looper, so
        // idle() delivers it together with any load it posts.
        ShadowDialog.getLatestDialog().dismiss();
        looper.idle();
    }

    @Test
    public void bannerShowsFullWidthAtTheBottomOnlyWhenAsked() {
        start();
        // The banner is taken as the first child of the content view's first child, so this lookup
        // breaks if that layout changes.
        View banner = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());

        LongAdSDK.ShowBanner();
        looper.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The height is the banner_height dimension in pixels; width and bottom match the
        // parent's, so the banner spans it and sits on its lower edge.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getHeight());
        assertEquals(((View) banner.getParent()).getWidth(), banner.getWidth());
        assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());

        // Auto-refresh runs only while shown: with the network gone, a refresh after 30 s fails.
        LongAdSDK.HideBanner();
        setNetwork(false);
        // 30 s is exactly MaxAdView's refresh period, so a scheduled refresh would run in this
        // idle; while the banner is hidden none runs, and the earlier banner stays loaded.
        looper.idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(AppLovinBannerAd.getInstance().hasBanner());
        LongAdSDK.ShowBanner();
        // Showing the banner again restarts the 30 s timer; the refresh then loads with no
        // network, fails, and hasBanner turns false.
        looper.idleFor(Duration.ofSeconds(30));
        assertFalse(AppLovinBannerAd.getInstance().hasBanner());
    }

    @Test
    public void interstitialShowsAtEverySecondDialogAndTheNextIsLoadedOnClose() {
        start();
        // Requests count across the pause, win and fail dialogs alike: the first shows nothing and
        // the second shows the ad.
        LongAdSDK.on_ShowPauseDlgAd0();
        assertFalse(adShowing());
        LongAdSDK.on_ShowWinDlgAd0();
        assertTrue(adShowing());
        closeAd();

        // After a show the third request shows nothing and the fourth shows the ad that was loaded
        // again once closeAd idled the looper.
        LongAdSDK.on_ShowFailDlgAd0();
        assertFalse(adShowing());
        LongAdSDK.on_ShowPauseDlgAd0();
        assertTrue(adShowing());
    }

    @Test
    public void videoWatchedToTheRewardGivesTheGameItsRewardOnce() {
        start();
        // hasVideo answers as an int: 1 when a video is ready, 0 when none is.
        assertEquals(1, LongAdSDK.hasVideo());
        LongAdSDK.play_Video();
        assertTrue(adShowing());
        // 30 s reaches MaxRewardedAd's reward delay while the dialog still shows, so
        // onUserRewarded fires before closeAd.
        looper.idleFor(Duration.ofSeconds(30));
        closeAd();
        assertEquals("videoOK" + System.lineSeparator(), game.toString());
        // Still 1 after the show, because closing the video loaded another.
        assertEquals(1, LongAdSDK.hasVideo());
    }

    @Test
    public void rateOpensTheStorePageOfThisPackage() {
        start();
        LongAdSDK.on_Rate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dorbenor.fruitslegend2", rate.getDataString());
        assertEquals(1, ShadowLog.getLogsForTag("SafeDK").size());
    }

    @Test
    public void rateWithNoStoreAppOpensTheStorePageInTheBrowser() {
        start();
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // so the market intent fails and on_Rate must fall back.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorbenor.fruitslegend2"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the https store page resolves, to a made-up browser activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        LongAdSDK.on_Rate();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storedValuesAreReadByIndexAndMinusOneWhenAbsent() {
        start();
        // GetIntPref(n) reads the key GuoDongLinkXing followed by n, and GetSoundPref reads
        // GuoDongLinkSound, from the default shared preferences; a missing key gives -1.
        assertEquals(-1, LongAdSDK.GetIntPref(2));
        assertEquals(-1, LongAdSDK.GetSoundPref());
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("GuoDongLinkXing2", 5).putInt("GuoDongLinkSound", 0).commit();
        assertEquals(5, LongAdSDK.GetIntPref(2));
        // A stored 0 comes back as 0, distinct from the -1 of a missing key.
        assertEquals(0, LongAdSDK.GetSoundPref());
    }

    @Test
    public void beforeTheStartCallsDoNothingAndNoVideoIsReady() {
        // Without start() the activity is null and the singletons are fresh, so each call must
        // return without throwing or showing a dialog.
        LongAdSDK.ShowBanner();
        LongAdSDK.HideBanner();
        LongAdSDK.on_ShowPauseDlgAd0();
        LongAdSDK.on_ShowWinDlgAd0();
        LongAdSDK.on_ShowFailDlgAd0();
        LongAdSDK.play_Video();
        LongAdSDK.on_Rate();
        looper.idle();
        // No load has run, so no video is ready.
        assertEquals(0, LongAdSDK.hasVideo());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialNotReadyIsLoadedAndTheNextRequestShowsIt() {
        // The loads at start fail, and each failure schedules a retry 2 s later.
        setNetwork(false);
        start();
        setNetwork(true);
        LongAdSDK.on_ShowPauseDlgAd0();
        // This is a showing request, but nothing has loaded yet, so it starts a load instead of
        // showing.
        LongAdSDK.on_ShowPauseDlgAd0();
        assertFalse(adShowing());
        // Only the load that the request started is due now; the retry comes after 2 s.
        looper.idle();
        // The third request shows, so the request that found nothing ready did not use up its
        // turn.
        LongAdSDK.on_ShowPauseDlgAd0();
        assertTrue(adShowing());
    }

    @Test
    public void interstitialShowsAtTheFirstRequestOnceThreeMinutesHavePassed() throws Exception {
        start();
        Field showTime = AppLovinInterstitialAd.class.getDeclaredField("m_lShowTime");
        showTime.setAccessible(true);
        // 180 000 ms is three minutes; with the last show set that far back, even a first request
        // shows.
        showTime.setLong(AppLovinInterstitialAd.getInstance(), System.currentTimeMillis() - 180_000);
        LongAdSDK.on_ShowWinDlgAd0();
        assertTrue(adShowing());
        // The display restarts the clock: the next first request shows nothing.
        closeAd();
        LongAdSDK.on_ShowWinDlgAd0();
        assertFalse(adShowing());
    }

    @Test
    public void videoClosedBeforeTheRewardGivesTheGameNothing() {
        start();
        LongAdSDK.play_Video();
        // 29 s falls 1 s short of the 30 s reward delay, so the dialog is closed before the reward
        // check and nothing reaches the game.
        looper.idleFor(Duration.ofSeconds(29));
        closeAd();
        assertEquals("", game.toString());
    }

    @Test
    public void failedLoadsAreRetriedAfterTwoSecondsAndTheRetryLoads() {
        setNetwork(false);
        // Every load at start fails, and each retry is posted 2 s after its failure.
        start();
        setNetwork(true);
        // At 1 s the retries are still pending, so the video is not ready and play_Video shows
        // nothing.
        looper.idleFor(Duration.ofSeconds(1));
        LongAdSDK.play_Video();
        assertFalse(adShowing());
        // At 2 s the retries run with the network back and load.
        looper.idleFor(Duration.ofSeconds(1));
        LongAdSDK.play_Video();
        assertTrue(adShowing());
        closeAd();
        LongAdSDK.on_ShowPauseDlgAd0();
        // The interstitial's retry loaded as well, so the second request shows it.
        LongAdSDK.on_ShowPauseDlgAd0();
        assertTrue(adShowing());
    }

    @Test
    public void bannerAndVideoNotLoadedAnswerNoAndAskForAnotherLoad() {
        setNetwork(false);
        start();
        // The banner's load at start failed with no network.
        assertFalse(AppLovinBannerAd.getInstance().hasBanner());
        setNetwork(true);
        // hasVideo answers 0 now but asks for a load, as hasBanner did above; both loads answer on
        // the next idle.
        assertEquals(0, LongAdSDK.hasVideo());
        // The retry comes after 2 s: what loads now is what the polls asked for.
        looper.idle();
        assertTrue(AppLovinBannerAd.getInstance().hasBanner());
        assertEquals(1, LongAdSDK.hasVideo());
    }
}
