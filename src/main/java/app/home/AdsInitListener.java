/*
 * Receives the ads SDK's initialization-complete callback and only checks that the status argument
 * is non-null; it takes no other action on completion.
 */
package app.home;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import runtime.Intrinsics;

public final class AdsInitListener implements OnInitializationCompleteListener {

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Intrinsics.checkNotNullParameter("it", initializationStatus);
    }
}
