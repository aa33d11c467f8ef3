// Stand-in for core-ktx's private BundleApi18ImplKt (putBinder), which androidx.core.os.bundleOf calls.
package bundle;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleBinderHelper {
    private BundleBinderHelper() {
    }

    public static void putBinder(Bundle bundle, String key, IBinder value) {
        bundle.putBinder(key, value);
    }
}
