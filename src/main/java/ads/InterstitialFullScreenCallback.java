/*
 * Tracks one shown interstitial for InterstitialManager and writes to its public fields. The
 * cached ad is dropped once it shows or fails, because loadAd only requests a new ad when that
 * field is null. Dismissal and failure then run the manager's completion callback, if one is set,
 * and request the next ad.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialManager interstitialManager;
    public final Context context;

    public InterstitialFullScreenCallback(InterstitialManager interstitialManager, Context context) {
        this.interstitialManager = interstitialManager;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        interstitialManager.isShowing = false;
        if (interstitialManager.onCompleteCallback != null) {
            interstitialManager.onCompleteCallback.invoke();
        }
        // The ad reference was already cleared in onAdShowedFullScreenContent, so this load is not
        // skipped because of a cached ad.
        interstitialManager.loadAd(context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        interstitialManager.isShowing = false;
        // The failed ad is dropped, so loadAd fetches a replacement.
        interstitialManager.interstitialAd = null;
        if (interstitialManager.onCompleteCallback != null) {
            interstitialManager.onCompleteCallback.invoke();
        }
        interstitialManager.loadAd(context);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        interstitialManager.isShowing = true;
        interstitialManager.interstitialAd = null;
    }
}
