/*
 * Holds the state for one cached app open ad: the ad, its load time and the loading and showing
 * flags, which the two callback classes update. loadAd starts a request only when the rating count
 * and remote switches allow it and no ad is loading or fresh. AppOpenLoadCallback fills the cache,
 * showAdIfAvailable presents it, and AppOpenFullScreenCallback clears it and triggers the next
 * load.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import prefs.PrefHelper;

public final class AppOpenManager {

    public static AppOpenManager instance;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public AppOpenAd appOpenAd;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;

    public long loadTime = 0;

    public static boolean isAppOpenAdsEnabled() {
        // A stored RATING_COUNT above 5 (6 or more) is needed before any remote switch is read;
        // then all three switches must be true.
        if (PrefHelper.getInt(1, "RATING_COUNT") > 5) {
            boolean enableAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
            boolean enableAppOpenAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_app_open_ads");
            boolean isEnabledAdNetwork = FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_app_open_ads");
            return isEnabledAdNetwork && enableAds && enableAppOpenAds;
        }
        return false;
    }

    public boolean isAdAvailable() {
        if (appOpenAd == null) return false;

        // For example, an ad loaded 3 h 59 min ago gives 14,340,000 ms, which is below the
        // 14,400,000 ms limit, so it counts as available; four hours or more counts as stale.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < 4 * numMilliSecondsPerHour;
    }

    /**
     * Request an ad.
     */
    public void loadAd(Activity context) {
        if (!isAppOpenAdsEnabled()) {
            return;
        }
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(this));
    }

    /**
     * Show the cached ad; for a pro user or without a ready ad the listener is told at once.
     */
    public void showAdIfAvailable(Activity activity, ShowCompleteNavigator onShowAdCompleteListener) {
        // A second call while an ad is on screen returns without notifying its listener.
        if (isShowingAd) {
            return;
        }
        if (PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED") || !isAdAvailable()) {
            onShowAdCompleteListener.onShowAdComplete();
            return;
        }
        // The flag is set before show, so a repeated call during display is ignored; the callback
        // attached next clears it on dismissal or failure.
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this, onShowAdCompleteListener, activity));
        appOpenAd.show(activity);
    }
}
