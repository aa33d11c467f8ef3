/*
 * Receives the result of one AppOpenManager.loadAd request and records it in that manager's shared
 * fields; both outcomes clear the loading flag so a later loadAd call is not turned away.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        super();
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        appOpenManager.appOpenAd = ad;
        appOpenManager.isLoadingAd = false;
        // isAdAvailable uses this timestamp and treats the ad as stale four hours after this
        // moment.
        appOpenManager.loadTime = (new Date()).getTime();
        Log.d("AdsDebug", "AppOpenAds: onAdLoaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        appOpenManager.isLoadingAd = false;
        Log.d("AdsDebug", "AppOpenAds: onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
