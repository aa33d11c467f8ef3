// Stand-in for the Google Mobile Ads SDK's internal executor holder (R8 name n5.p50; f is the executor callbacks run on).
package n5;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class p50 {
    public static final Executor f = MoreExecutors.directExecutor();

    private p50() {
    }
}
