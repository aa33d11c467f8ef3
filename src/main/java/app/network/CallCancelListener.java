/*
 * Handler that cancels the wrapped Retrofit call when its paired deferred reports isCancelled, and
 * does nothing after the deferred has completed normally. The Throwable argument is ignored, and
 * Unit is always returned.
 */
package app.network;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class CallCancelListener extends Lambda implements Function1 {
    public final CompletableDeferred deferred;

    public final Call call;

    public CallCancelListener(CompletableDeferred completableDeferred, Call call) {
        super(1);
        this.deferred = completableDeferred;
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (this.deferred.isCancelled()) {
            this.call.cancel();
        }
        return Unit.INSTANCE;
    }
}
