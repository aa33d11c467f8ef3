/*
 * Listens to a rewarded ad on the detail screen and ignores every event except dismissal; when the
 * ad is closed, it marks the fragment's loader as ready and then opens the install method chooser.
 */
package app.detail.callbacks;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import ads.RewardedManager;

public final class InterstitialAdListener implements RewardedManager.RewardedAdListener {
    public final FaceDetailFragment fragment;

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailedToShow() {
    }

    @Override
    public final void onAdShowed() {
    }

    public InterstitialAdListener(FaceDetailFragment faceDetailFragment) {
        this.fragment = faceDetailFragment;
    }

    @Override
    public final void onUserEarnedReward() {
    }

    @Override
    public final void onAdDismissed() {
        this.fragment.loaderReady = true;
        this.fragment.showInstallMethodChooser();
    }
}
