/*
 * Takes an optional Throwable and, if the stored CompletableDeferred reports isCancelled, calls
 * cancel on the stored Retrofit call so the request is dropped along with its waiter. A normally
 * completed deferred leaves the call alone. Returns Unit.
 */
package app.network;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class CallCancelWatcher extends Lambda implements Function1 {
    public final CompletableDeferred deferred;

    public final Call call;

    public CallCancelWatcher(CompletableDeferred completableDeferred, Call call) {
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
