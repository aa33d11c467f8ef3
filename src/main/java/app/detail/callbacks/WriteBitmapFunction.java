/*
 * One-argument function that, given an OutputStream, asks the view model to download the stored
 * URL into it under the stored file name, then returns Unit.
 */
package app.detail.callbacks;

import kotlin.Unit;

import java.io.OutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WriteBitmapFunction extends Lambda implements Function1 {
    public final String url;
    public final String fileName;
    public final WatchFaceSaveViewModel viewModel;

    public WriteBitmapFunction(WatchFaceSaveViewModel faceDetailViewModel, String url, String fileName, String firstExtra, String secondExtra) {
        super(1);
        this.viewModel = faceDetailViewModel;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument has to be an OutputStream, or this cast throws ClassCastException.
        this.viewModel.downloadTo((OutputStream) obj, this.url, this.fileName);
        return Unit.INSTANCE;
    }
}
