/*
 * Completes a CompletableDeferred with the whole Retrofit Response, whatever its status, and
 * leaves status and body checks to the code that awaits it.
 */
package app.network;

import kotlinx.coroutines.CompletableDeferred;

import runtime.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ResponseCallback implements Callback<Object> {
    public final CompletableDeferred deferred;

    public ResponseCallback(CompletableDeferred completableDeferred) {
        this.deferred = completableDeferred;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter("call", call);
        Intrinsics.checkNotNullParameter("response", response);
        // There is no status check here: a 404 or 500 completes normally, and the error body stays
        // inside the response value.
        this.deferred.complete(response);
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable th) {
        Intrinsics.checkNotNullParameter("call", call);
        Intrinsics.checkNotNullParameter("t", th);
        // Only transport-level failures reach here; HTTP error statuses arrive through onResponse.
        this.deferred.completeExceptionally(th);
    }
}
