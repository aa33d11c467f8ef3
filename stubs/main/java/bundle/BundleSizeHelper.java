// Stand-in for core-ktx's private BundleApi21ImplKt (putSize, putSizeF), which androidx.core.os.bundleOf calls.
package bundle;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public final class BundleSizeHelper {
    private BundleSizeHelper() {
    }

    public static void putSize(Bundle bundle, String key, Size value) {
        bundle.putSize(key, value);
    }

    public static void putSizeF(Bundle bundle, String key, SizeF value) {
        bundle.putSizeF(key, value);
    }
}
