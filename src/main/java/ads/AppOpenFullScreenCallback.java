/*
 * Handles the full-screen lifecycle of one app open ad shown by AppOpenManager, writing straight
 * into that manager's public fields. Dismissal and show failure follow the same steps: drop the
 * ad, clear the showing flag, tell the listener the flow is over, then ask the manager for a fresh
 * ad.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;
    public final AppOpenManager.OnShowAdCompleteListener onCompleteListener;
    public final Activity activity;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager,
                                     ShowCompleteNavigator onCompleteListener,
                                     Activity activity) {
        super();
        this.appOpenManager = appOpenManager;
        this.onCompleteListener = onCompleteListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        appOpenManager.appOpenAd = null;
        // Clearing this lets the next showAdIfAvailable call go ahead; while it stays true that
        // method returns without notifying its listener.
        appOpenManager.isShowingAd = false;

        Log.d("AdsDebug", "AppOpenAds: onAdDismissedFullScreenContent.");
        onCompleteListener.onShowAdComplete();
        // This runs after the ad reference was nulled, so loadAd's availability check cannot block
        // the new request.
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Set the reference to null so isAdAvailable() returns false.
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowingAd = false;

        Log.d("AdsDebug", "AppOpenAds: onAdFailedToShowFullScreenContent: " + adError.getMessage());
        onCompleteListener.onShowAdComplete();
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AdsDebug", "AppOpenAds: onAdShowedFullScreenContent.");
    }
}
