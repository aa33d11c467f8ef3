package app.home;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import runtime.Intrinsics;

/**
 * Completion callback for ads initialization. Nothing is done with the status beyond a null check.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = HomeFragment.DEFAULT_VALUE;
        // This throws if the SDK hands back a null status.
        Intrinsics.checkNotNullParameter("it", initializationStatus);
    }
}
