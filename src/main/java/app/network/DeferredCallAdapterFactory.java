package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit call adapter for service methods returning Deferred: Deferred&lt;T&gt; completes with the
 * body (a non-2xx status fails with HttpException), Deferred&lt;Response&lt;T&gt;&gt; with the whole
 * response. Cancelling the deferred cancels the call.
 */
public final class DeferredCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Deferred.class) {
            return null;
        }
        Type type = getParameterUpperBound(0, (ParameterizedType) returnType);
        boolean wholeResponse = getRawType(type) == Response.class;
        Type responseType = wholeResponse ? getParameterUpperBound(0, (ParameterizedType) type) : type;
        return new CallAdapter<Object, Deferred<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Deferred<Object> adapt(Call<Object> call) {
                CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred((Job) null);
                if (wholeResponse) {
                    deferred.invokeOnCompletion(new CallCancelWatcher(deferred, call));
                    call.enqueue(new ResponseCallback(deferred));
                } else {
                    deferred.invokeOnCompletion(new CallCancelListener(deferred, call));
                    call.enqueue(new DeferredCallback(deferred));
                }
                return deferred;
            }
        };
    }
}
