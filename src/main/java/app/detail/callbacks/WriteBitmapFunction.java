package app.detail.callbacks;

import kotlin.Unit;

import java.io.OutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts the view model's download into a one-argument function that writes into the stream it
 * receives.
 */
public final class WriteBitmapFunction extends Lambda implements Function1 {
    public final String $fileName;
    public final String $url;
    public final WatchFaceSaveViewModel viewModel;

    /**
     * The last two strings are accepted but never stored.
     */
    public WriteBitmapFunction(WatchFaceSaveViewModel faceDetailViewModel, String fileName, String url, String firstExtra, String secondExtra) {
        super(1);
        this.viewModel = faceDetailViewModel;
        this.$fileName = fileName;
        this.$url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        this.viewModel.downloadTo((OutputStream) obj, this.$fileName, this.$url);
        // Returns the unit singleton because the function type needs a result.
        return Unit.INSTANCE;
    }
}
