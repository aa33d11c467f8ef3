/*
 * Coroutine body that fetches an image from a URL through Glide as a bitmap, waits for the request
 * to finish, and writes the result as PNG into the stream it was given. create builds a fresh
 * instance holding the same view model, URL and stream for each run, and invoke chains create with
 * invokeSuspend, so the coroutine machinery can start it as a two-argument function.
 */
package app.detail.callbacks;

import android.graphics.Bitmap;

import kotlin.Unit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class DownloadImageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The stream is written here but not closed; closing it is left to whoever passed it in.
     */
    public final OutputStream stream;
    public final String url;
    public final WatchFaceSaveViewModel viewModel;

    public DownloadImageCoroutine(WatchFaceSaveViewModel faceDetailViewModel, String url, OutputStream outputStream, Continuation<? super DownloadImageCoroutine> completion) {
        super(2, (Continuation) completion);
        this.viewModel = faceDetailViewModel;
        this.url = url;
        this.stream = outputStream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DownloadImageCoroutine(this.viewModel, this.url, this.stream, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadImageCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed earlier result is rethrown before any work starts.
        kotlin.ResultKt.throwOnFailure($result);
        // load the image at url as a bitmap and block until it is ready
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.viewModel.getContext());
        com.bumptech.glide.RequestBuilder<Bitmap> reqBuilder = requestManager.asBitmap()
                .load(this.url);
        // get() below blocks the running thread until Glide delivers the bitmap, and Glide rejects
        // such a blocking get on the main thread, so this body has to run on a background
        // dispatcher.
        com.bumptech.glide.request.FutureTarget<Bitmap> submit = reqBuilder.submit();
        Bitmap bitmap;
        try {
            bitmap = (Bitmap) submit.get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a load failure leaves the coroutine as the original checked
            // exception, not wrapped in another type.
            throw DownloadImageCoroutine.<RuntimeException>sneakyThrow(e);
        }
        try {
            if (false) {
                throw (FileNotFoundException) null;
            }
            // PNG is lossless, so the quality value 80 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, this.stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached even after a write error, because those exceptions are only printed, so the
        // caller sees normal completion.
        return Unit.INSTANCE;
    }

    // rethrows the future's checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
