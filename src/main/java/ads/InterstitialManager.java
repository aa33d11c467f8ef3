/*
 * Keeps one cached interstitial ad plus loading and showing flags that it shares with
 * InterstitialFullScreenCallback. loadAd requests an ad only for non-pro users with all three
 * remote switches on, no cached ad and no load in progress; the load callback stores the ad and
 * attaches the full-screen callback. showInterstitial either shows that ad and records the show
 * time in preferences, or runs onCompleteCallback at once when no ad can be shown.
 */
package ads;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import prefs.PrefHelper;

public final class InterstitialManager {

    public static InterstitialManager instance;

    public InterstitialAd interstitialAd;
    public boolean isLoading;
    public boolean isShowing;
    /**
     * The caller sets this before showInterstitial. It may be null, and it is invoked when no ad
     * can be shown or after a shown ad closes or fails.
     */
    public Function0<Unit> onCompleteCallback;

    /**
     * Display an interstitial ad.
     *
     * @param activity The context to display the ad on.
     */
    public void showInterstitial(FragmentActivity activity) {
        // Pro status, a disabled remote switch or no loaded ad each skip the ad; in each case the
        // caller still gets its completion call, so its flow continues.
        if (PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED") ||
                !isInterstitialEnabled() ||
                interstitialAd == null) {
            if (onCompleteCallback != null) {
                onCompleteCallback.invoke();
            }
            return;
        }

        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
        // The timestamp is written only when an ad was handed to show, right after the show call,
        // not when the ad is dismissed.
        long currentTime = System.currentTimeMillis();
        PrefHelper.getInstance().preferences.edit().putLong("LAST_SHOW_FULL__SCREEN_ADS", currentTime).apply();
    }

    public static boolean isInterstitialEnabled() {
        boolean enableAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
        boolean enableInterstitialAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_interstitial_ads");
        boolean isEnabledAdNetwork = FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_interstitial_ads");
        return isEnabledAdNetwork && enableAds && enableInterstitialAds;
    }

    /**
     * Load an interstitial ad.
     *
     * @param context The context to load the ad on.
     */
    public void loadAd(Context context) {
        if (PrefHelper.readBoolean("PRO_VERSION_IS_ACTIVATED")) {
            return;
        }

        if (interstitialAd != null || !isInterstitialEnabled()) {
            return;
        }

        if (isLoading) {
            return;
        }

        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        FirebaseAnalytics.getInstance(context);

        Log.d("AdsDebug", "InterstitialAd loadAds");
        // The flag is set before the asynchronous load, so repeated calls return at the isLoading
        // check until one of the callbacks below clears it.
        isLoading = true;
        InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.i("AdsDebug", "InterstitialAd loaded, ready to show");
                isLoading = false;
                interstitialAd = ad;
                // The callback is attached as soon as the ad arrives, so it is in place before
                // showInterstitial can display that ad.
                interstitialAd.setFullScreenContentCallback(
                        new InterstitialFullScreenCallback(InterstitialManager.this, context)
                );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                isLoading = false;
            }
        });
    }
}
