package picker;

import android.net.Uri;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import provider.ContextProvider;

/** What to do with the next picked file: copy it through the provider and hand (name, file) on. */
public final class PickerState {
    public final ContextProvider provider;
    public final Function1<? super Pair<String, File>, Unit> handler;

    public PickerState(ContextProvider provider, Function1<? super Pair<String, File>, Unit> handler) {
        this.provider = provider;
        this.handler = handler;
    }

    /** A null uri (the pick was cancelled) hands null on. */
    public void onPicked(Uri uri) {
        // The handler runs once per call, with null on cancel, so it must handle both cases.
        handler.invoke(uri != null ? provider.resolve(uri) : null);
    }
}
