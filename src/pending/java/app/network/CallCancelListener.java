package app.network;

import gb.o_2;

import kotlinx.coroutines.CompletableDeferred;

import functional.l_2;

import ub.j_2;

import vd.b_2;
import vd.s_2;

/**
 * Completion handler that links a deferred to its call: cancelling the deferred cancels the call.
 */
public final class CallCancelListener extends j_2 implements l_2 {
    public final CompletableDeferred deferred;

    public final b_2 call;

    public CallCancelListener(CompletableDeferred completableDeferred, s_2 call) {
        super(1);
        this.deferred = completableDeferred;
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // Only cancellation cancels the call; a normal or exceptional completion leaves the call
        // alone.
        if (this.deferred.isCancelled()) {
            this.call.cancel();
        }
        return o_2.a;
    }
}
