package app.network;

import kotlinx.coroutines.CompletableDeferred;

import ub.i_2;

import vd.b0_2;
import vd.b_2;
import vd.d_2;

/**
 * Bridges a call callback into a deferred, completing it with the body on success or with an
 * exception otherwise.
 */
public final class DeferredCallback implements d_2<Object> {
    public final CompletableDeferred deferred;

    public DeferredCallback(CompletableDeferred completableDeferred) {
        this.deferred = completableDeferred;
    }

    @Override
    public final void a(b_2<Object> call, b0_2<Object> response) {
        i_2.g("call", call);
        i_2.g("response", response);
        // Any status from 200 through 299 inclusive counts as success; all others go to the
        // exceptional path.
        if (200 <= response.a.w && 299 >= response.a.w) {
            CompletableDeferred completableDeferred = this.deferred;
            Object obj = response.b;
            if (obj != null) {
                completableDeferred.complete(obj);
                return;
            } else {
                // A 2xx response with a null body leaves the deferred uncompleted, and this method
                // throws.
                i_2.k();
                throw null;
            }
        }
        // The error wraps the whole response, so callers can still read the status and headers.
        this.deferred.completeExceptionally(new vd.i_2(response));
    }

    @Override
    public final void b(b_2<Object> call, Throwable th) {
        i_2.g("call", call);
        i_2.g("t", th);
        this.deferred.completeExceptionally(th);
    }
}
