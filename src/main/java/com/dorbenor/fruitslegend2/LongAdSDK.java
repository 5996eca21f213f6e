/*
 * Static bridge that game code calls to reach the ad singletons and the store page, and that calls
 * back into native code through videoOK. Most ad entry points return early while _activity is
 * null; otherwise they forward to the banner, interstitial or rewarded helpers. A rewarded video
 * ends in onVideoSuccess, which calls videoOK only when the reward was earned. Many entry points
 * are empty or return 0, and the preference readers return -1 when nothing is stored.
 */
package com.dorbenor.fruitslegend2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.safedk.android.utils.Logger;

public class LongAdSDK {
    public static Activity _activity = null;

    /**
     * The pause, win and fail dialog callers pass entries 2, 3 and 4 as the interstitial page
     * name.
     */
    static String[] strPageName = { "", "loading", "pause", "success", "fail" };

    /**
     * Native method, invoked from onVideoSuccess only for a video that finished with the reward
     * earned.
     */
    public native static void videoOK();

    public static Activity GetActivity()  {
        return _activity;
    }

    public static String GetPackageName() {
        return _activity.getPackageName();
    }

    private static int getScreenWidth(Activity activity)
    {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Activity activity)
    {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static void ShowBanner () {
        if( _activity == null ) return;

        AppLovinBannerAd.getInstance().showBanner();
    }

    public static void HideBanner () {
        if( _activity == null ) return;

        AppLovinBannerAd.getInstance().hideBanner();
    }

    public static void on_ShowPauseDlgAd0() {
        if( _activity == null ) return;

        // Each dialog request counts toward the interstitial's every-second-request or
        // three-minute rule, so a call may show no ad.
        AppLovinInterstitialAd.getInstance().showInterstitialAd( strPageName[2] );
    }
    public static void on_ShowPauseDlgAd1() { }

    public static void on_ShowWinDlgAd0() {
        if( _activity == null ) return;

        AppLovinInterstitialAd.getInstance().showInterstitialAd( strPageName[3] );
    }

    public static void on_ShowWinDlgAd1() { }

    public static void on_ShowFailDlgAd0() {
        if( _activity == null ) return;

        AppLovinInterstitialAd.getInstance().showInterstitialAd( strPageName[4] );
    }

    public static void on_ShowFailDlgAd1() { }

    public static void on_Rate () {
        if( _activity == null ) return;

        // Posted to the UI thread so the store intent is started there whatever thread calls this.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The market URI opens the store app. If nothing handles it, the
                // ActivityNotFoundException branch opens the web store page instead.
                try {
                    safedk_Activity_startActivity(_activity, intent);
                } catch (ActivityNotFoundException e) {
                    // No store app: open the store page in the browser.
                    safedk_Activity_startActivity(_activity, new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + _activity.getPackageName())));
                }
            }
        });
    }

    public static void on_FullScreen () {

    }

    public static void on_Exit () {

    }

    public static void RunGameStart (int nStartCount) {

    }

    public static int SetUmengWin (int total, int nOK) {
        return 0;
    }

    public static void ShowMoreAd () {

    }

    public static int hasMore () {
        return 0;
    }

    public static int hasIcon () {
        return 0;
    }

    public static void on_ShowIcon (float x, float y, float w, float h) {

    }

    public static void on_HideIconAd () {

    }

    public static int hasVideo () {
        // Converts to 1 or 0 for the caller. This returns 0 before createRewardedAd has run, and a
        // not-ready ad also triggers a fresh load inside hasVideoAd.
        return AppLovinVideoAd.getInstance().hasVideoAd() ? 1 : 0;
    }

    public static void play_Video () {
        if( _activity == null ) return;

        // An empty page name is passed. If no ad is ready, nothing is shown and no onVideoSuccess
        // callback follows.
        AppLovinVideoAd.getInstance().showVideoAd( "" );
    }

    public static void onVideoSuccess( boolean bFinish )
    {
        // A video closed without the reward (bFinish false) produces no native callback.
        if ( bFinish )
            videoOK();
    }

    public static void on_ShowNativeAd (float x, float y, float w ) {

    }

    public static void on_HideNativeAd () {

    }

    public static int hasNative (int px) {
        return 0;
    }

    public static void on_Rank () {

    }

    public static void Set_RankValue (int val) {

    }

    public static void ShowGiftAd () {

    }

    public static int hasGif () {

        return 0;
    }

    public static void on_ShowNativeAd (float x, float y, float w, int type) {

    }

    public static void LoadAds () {

    }

    public static int GetIntPref ( int index ) {
        // Reads the key prefix plus the index; for example, index 3 reads "GuoDongLinkXing3".
        // Returns -1 when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(_activity).getInt("GuoDongLinkXing" + index, -1);
    }

    public static int GetSoundPref () {
        return PreferenceManager.getDefaultSharedPreferences(_activity).getInt("GuoDongLinkSound", -1);
    }

    /**
     * Logs the call, ignores a null intent, then starts the activity. ActivityNotFoundException
     * propagates to the handler in on_Rate.
     */
    static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }
}
