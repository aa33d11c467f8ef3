package app.network;

import gb.o_2;

import kotlinx.coroutines.CompletableDeferred;

import functional.l_2;

import ub.j_2;

import vd.b_2;
import vd.s_2;

/**
 * Completion handler with the same rule as CallCancelListener: the call is cancelled only if the
 * deferred was cancelled.
 */
public final class CallCancelWatcher extends j_2 implements l_2 {
    public final CompletableDeferred deferred;

    public final b_2 call;

    public CallCancelWatcher(CompletableDeferred completableDeferred, s_2 call) {
        super(1);
        this.deferred = completableDeferred;
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // A normal or exceptional completion never cancels the call.
        if (this.deferred.isCancelled()) {
            this.call.cancel();
        }
        return o_2.a;
    }
}
