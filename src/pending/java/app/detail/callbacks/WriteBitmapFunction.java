package app.detail.callbacks;

import gb.o_2;

import java.io.OutputStream;

import functional.l_2;
import ub.j_2;

/**
 * Adapts the view model's download into a one-argument function that writes into the stream it
 * receives.
 */
public final class WriteBitmapFunction extends j_2 implements l_2 {
    public final String $fileName;
    public final String $url;
    public final FaceDetailViewModel viewModel;

    /**
     * The last two strings are accepted but never stored.
     */
    public WriteBitmapFunction(FaceDetailViewModel faceDetailViewModel, String fileName, String url, String firstExtra, String secondExtra) {
        super(1);
        this.viewModel = faceDetailViewModel;
        this.$fileName = fileName;
        this.$url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        this.viewModel.downloadTo((OutputStream) obj, this.$fileName, this.$url);
        // Returns the unit singleton because the function type needs a result.
        return o_2.a;
    }
}
