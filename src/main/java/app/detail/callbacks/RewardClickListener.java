/*
 * Shows the rewarded ad held by the shared RewardedManager when the detail screen's button is
 * clicked, creating that manager on first use.
 */
package app.detail.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import ads.RewardedManager;
import ads.RewardedFullScreenCallback;
import app.tasks.RewardEarnedListener;
import runtime.Intrinsics;

public final class RewardClickListener implements View.OnClickListener {
    public final FaceDetailFragment fragment;

    public RewardClickListener(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter("", fragment);
        // Lazily creates the static instance; the null check below returns only if the field is
        // still unset.
        if (RewardedManager.instance == null) {
            RewardedManager.instance = new RewardedManager();
        }
        RewardedManager it = RewardedManager.instance;
        if (it == null) {
            return;
        }
        FragmentActivity activity = fragment.requireActivity();
        RewardedAd rewardedAd = it.rewardedAd;
        // The full-screen callback is attached before show so it receives the ad's display events;
        // with no loaded ad neither step runs, and the click does nothing.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(it, activity));
        }
        RewardedAd rewardedAd2 = it.rewardedAd;
        if (rewardedAd2 != null) {
            rewardedAd2.show(activity, new RewardEarnedListener(it));
        }
    }
}
