// Stand-in for the Google Mobile Ads SDK's internal future callback (R8 name l4.g_2): reports a failed future under
// its tag. app.util.MiscUtils.addCallback attaches it.
package l4;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

public final class g_2 implements FutureCallback<Object> {
    public final int kind;
    public final String tag;

    public g_2(int kind, String tag) {
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("Ads", "Future failed: " + tag, t);
    }
}
