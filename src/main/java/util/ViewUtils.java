package util;

import android.os.Bundle;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import chunks.ByteInput;

import com.google.firebase.analytics.FirebaseAnalytics;

/** View look-ups for hand-written bindings, analytics events, and the buffer helper the merged library pieces call. */
public final class ViewUtils {

    public ViewUtils() {
    }

    /** The first view with this id under one of rootView's children. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** Discards exactly n bytes of the input, or fails when fewer are there. */
    public static void discardExact(ByteInput input, int n) {
        long discarded = input.discard(n);
        // A short count means the input ran out. For example, discarding 6 when 10 were asked
        // throws "Only 6 bytes were discarded of 10 requested".
        if (discarded != n) {
            throw new IllegalStateException("Only " + discarded + " bytes were discarded of " + n + " requested");
        }
    }

    public static View findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static View findViewById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static void logEvent(FirebaseAnalytics analytics, String event) {
        // A null bundle logs the event with no parameters.
        analytics.logEvent(event, null);
    }

    public static void logEvent(FirebaseAnalytics analytics, String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        analytics.logEvent(event, params);
    }
}
