package app.network;

import kotlinx.coroutines.CompletableDeferred;

import ub.i_2;

import vd.b0_2;
import vd.b_2;
import vd.d_2;

/**
 * Completes the deferred with the full response object, whatever its status, so callers must check
 * success themselves.
 */
public final class ResponseCallback implements d_2<Object> {
    public final CompletableDeferred deferred;

    public ResponseCallback(CompletableDeferred completableDeferred) {
        this.deferred = completableDeferred;
    }

    @Override
    public final void a(b_2<Object> call, b0_2<Object> response) {
        i_2.g("call", call);
        i_2.g("response", response);
        this.deferred.complete(response);
    }

    @Override
    public final void b(b_2<Object> call, Throwable th) {
        i_2.g("call", call);
        i_2.g("t", th);
        // Only transport-level failures reach here; HTTP error statuses arrive through a.
        this.deferred.completeExceptionally(th);
    }
}
