/*
 * Feeds a Retrofit callback into a CompletableDeferred. A 2xx response completes it with the body.
 * Any other status completes it exceptionally with an HttpException wrapping the response. A
 * transport failure passes its Throwable on unchanged.
 */
package app.network;

import kotlinx.coroutines.CompletableDeferred;

import runtime.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class DeferredCallback implements Callback<Object> {
    public final CompletableDeferred deferred;

    public DeferredCallback(CompletableDeferred completableDeferred) {
        this.deferred = completableDeferred;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter("call", call);
        Intrinsics.checkNotNullParameter("response", response);
        if (200 <= response.code() && 299 >= response.code()) {
            CompletableDeferred completableDeferred = this.deferred;
            Object obj = response.body();
            // A 2xx with no body, such as a 204, throws a NullPointerException out of the callback
            // instead of completing the deferred.
            if (obj != null) {
                completableDeferred.complete(obj);
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        this.deferred.completeExceptionally(new retrofit2.HttpException(response));
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable th) {
        Intrinsics.checkNotNullParameter("call", call);
        Intrinsics.checkNotNullParameter("t", th);
        this.deferred.completeExceptionally(th);
    }
}
