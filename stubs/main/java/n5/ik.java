// Stand-in for the Google Mobile Ads SDK's internal copy of Guava's Futures.addCallback (R8 name n5.ik.u).
package n5;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

import l4.g_2;

public final class ik {
    private ik() {
    }

    public static void u(ox1 future, g_2 callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }
}
