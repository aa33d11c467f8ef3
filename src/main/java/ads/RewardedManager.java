package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import prefs.PrefHelper;

/**
 * Holds one rewarded ad, its listener and the reward received during the current show.
 */
public final class RewardedManager {

    public static RewardedManager instance;

    public RewardedAd rewardedAd;
    public RewardedAdListener listener;
    public boolean isLoading;
    public boolean isShowing;
    public RewardItem rewardItem;

    public static boolean isRewardedEnabled() {
        boolean enableAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
        boolean enableRewardAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_reward_ads");
        boolean isEnabledAdNetwork = FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_reward_ads");
        // Requires all three remote flags to be true.
        return isEnabledAdNetwork && enableAds && enableRewardAds;
    }

    /**
     * Load a rewarded ad.
     *
     * @param context The context to load the ad on.
     */
    public void loadAd(Context context) {
        if (PrefHelper.readBoolean("PRO_VERSION_IS_ACTIVATED")) {
            return;
        }

        // Only one cached ad at a time; the dismiss callback nulls it before reloading.
        if (rewardedAd != null || !isRewardedEnabled()) {
            return;
        }

        if (isLoading) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        Log.d("AdsDebug", "RewardedAd.load");
        // Guards against overlapping requests until one of the load callbacks clears it.
        isLoading = true;
        RewardedAd.load(context, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdsDebug", "RewardedAd.load: " + loadAdError.getMessage());
                rewardedAd = null;
                isLoading = false;
                // A load failure is reported through onUserEarnedReward, which the interface
                // documents as the load failure hook.
                if (listener != null) {
                    listener.onUserEarnedReward();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Qualified because the callback parameter shadows the field.
                RewardedManager.this.rewardedAd = rewardedAd;
                isLoading = false;
                if (listener != null) {
                    listener.onAdLoaded();
                }

                Log.d("AdsDebug", "RewardedAd was loaded.");
            }
        });
    }

    /**
     * Lifecycle hooks for a rewarded ad; onUserEarnedReward is the one called on load failure.
     */
    public interface RewardedAdListener {
        /** Tell the caller when a rewarded ad was loaded. */
        void onAdLoaded();
        /** Tell the caller if showing rewarded ad failed. */
        void onAdFailedToShow();
        /** Tell the caller when a rewarded ad was dismissed. */
        void onAdDismissed();
        /** Tell the caller when a rewarded ad was showed. */
        void onAdShowed();
        /** Called when loading a rewarded ad fails. */
        void onUserEarnedReward();
    }
}
