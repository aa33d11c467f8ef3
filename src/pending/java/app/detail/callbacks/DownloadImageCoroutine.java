package app.detail.callbacks;

import android.graphics.Bitmap;

import gb.o_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import kotlinx.coroutines.CoroutineScope;

import functional.p;

@nb.e_2(c = "com.welvorix.amazfitwatchface.ui.detail.FaceDetailViewModel$downloadImageByScopeStorage$1", f = "FaceDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadImageCoroutine extends nb.i_2 implements p {
    public final OutputStream $stream;
    public final String $url;
    public final FaceDetailViewModel viewModel;

    public DownloadImageCoroutine(FaceDetailViewModel faceDetailViewModel, String $url, OutputStream outputStream, lb.d_2<? super DownloadImageCoroutine> $completion) {
        super(2, (lb.d_2) $completion);
        this.viewModel = faceDetailViewModel;
        this.$url = $url;
        this.$stream = outputStream;
    }

    @Override
    public final lb.d_2<o_2> create(Object value, lb.d_2<?> completion) {
        return (lb.d_2<o_2>) (lb.d_2) new DownloadImageCoroutine(this.viewModel, this.$url, this.$stream, (lb.d_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadImageCoroutine) (Object) create((CoroutineScope) scope, (lb.d_2) continuation)).invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        androidx.appcompat.widget.p.m($result);
        // load the image at $url as a bitmap and block until it is ready
        com.bumptech.glide.h_2 requestManager = com.bumptech.glide.b_2.d(this.viewModel.context);
        // Requests a Bitmap rather than a drawable, so the result can be compressed directly.
        com.bumptech.glide.g_2 reqBuilder = new com.bumptech.glide.g_2<>(requestManager.e, requestManager, Bitmap.class, requestManager.r)
                .v(com.bumptech.glide.h_2.E);
        reqBuilder.Y = this.$url;
        reqBuilder.b0 = true;
        // The future target lets this coroutine wait synchronously for the load result.
        t3.e_2 submit = new t3.e_2<>();
        reqBuilder.A(submit, submit, reqBuilder, x3.e_2.b);
        Bitmap bitmap;
        try {
            // Blocks the calling thread until the load finishes, so this must not run on the main
            // thread.
            bitmap = (Bitmap) submit.get();
        } catch (InterruptedException | ExecutionException e) {
            // Rethrows interruption or load failure as-is, without wrapping, so the coroutine
            // fails with the original cause.
            throw DownloadImageCoroutine.<RuntimeException>sneakyThrow(e);
        }
        try {
            if (false) {
                throw (FileNotFoundException) null;
            }
            // PNG is lossless, so the quality value of 80 has no effect on the output. The stream
            // is not closed here; the caller owns it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, this.$stream);
        } catch (FileNotFoundException e) {
            // Write failures are only logged, and the coroutine still completes normally.
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return o_2.a;
    }

    // rethrows the future's checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
