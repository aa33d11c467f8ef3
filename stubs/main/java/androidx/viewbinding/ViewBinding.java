// Stand-in for androidx.viewbinding:viewbinding (the build tools' library, not served by Maven Central): the
// interface the hand-written view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
