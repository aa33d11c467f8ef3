/*
 * Passes the full-screen events of one rewarded ad to RewardedManager's fields and its optional
 * listener. Dismissal and failure both drop the ad and start a new load. Dismissal tells the
 * listener only when a reward item was recorded, and it then clears that item, so a recorded
 * reward yields one onAdDismissed call.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedManager manager;
    public final Activity activity;

    public RewardedFullScreenCallback(RewardedManager manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AdsDebug", "1. RewardedAd was dismissed. " + manager.rewardItem);
        manager.isShowing = false;
        manager.rewardedAd = null;
        // The reference is nulled first because loadAd returns early while a rewarded ad is still
        // cached.
        manager.loadAd(activity);
        if (manager.rewardItem != null) {
            if (manager.listener != null) {
                manager.listener.onAdDismissed();
            }
            // Clearing it means a later dismissal without a new reward does not call onAdDismissed
            // again.
            manager.rewardItem = null;
        }
        Log.d("AdsDebug", "2. RewardedAd was dismissed. " + manager.rewardItem);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AdsDebug", "RewardedAd failed to show.");
        // The failed ad is dropped and a new one loaded, as after a dismissal; isShowing is not
        // changed here.
        manager.rewardedAd = null;
        manager.loadAd(activity);
        if (manager.listener != null) {
            manager.listener.onAdFailedToShow();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AdsDebug", "RewardedAd was shown.");
        manager.isShowing = true;
        if (manager.listener != null) {
            manager.listener.onAdShowed();
        }
    }
}
