/*
 * Holds two untyped slots tagged by an int kind, and each constructor fills them differently. Kind
 * 3 starts both slots as fresh AtomicInteger counters, kind 2 stores a measurement service and
 * callback, and kind 1 stores a source and handler. Any other kind leaves both slots null for
 * callers to assign through the public fields. Only kind 0 gets value behaviour in equals,
 * hashCode and toString, comparing against an androidx Pair; every other kind falls back to
 * Object's identity versions.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.activity.LogMessageBuilder;

import java.util.concurrent.atomic.AtomicInteger;

import components.ConsumedValue;
import components.PairedHandler;
import components.PairedSource;
import components.ValueConsumer;

import measure.MeasurementCallback;

import androidx.core.util.Pair;

public final class TaggedPair implements ValueConsumer {
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Only kind 3 allocates anything here; for kind 0 or any other value both slots start null.
     */
    public TaggedPair(int kind) {
        this.kind = kind;
        if (kind != 3) {
            return;
        } else {
            this.first = new AtomicInteger();
            this.second = new AtomicInteger();
        }
    }

    public TaggedPair(AppMeasurementDynamiteService service, MeasurementCallback callback) {
        // The service goes into second and the callback into first, the reverse of the parameter
        // order, so readers of the fields must not assume argument order.
        this.kind = 2;
        this.second = service;
        this.first = callback;
    }

    public TaggedPair(PairedSource source, PairedHandler handler) {
        this.kind = 1;
        this.first = source;
        this.second = handler;
    }

    @Override
    public final void accept(Object obj) {
        ConsumedValue value = (ConsumedValue) obj;
    }

    @Override
    public final boolean equals(Object obj) {
        // Value equality applies only to kind 0, against a Pair whose parts match, with null
        // equal to null. All other kinds use identity.
        switch (kind) {
            case 0:
                if (!(obj instanceof Pair)) {
                    return false;
                }
                Pair pair = (Pair) obj;
                Object otherFirst = pair.first;
                Object ownFirst = first;
                // The negated test passes when both parts are the same reference or
                // otherFirst.equals(ownFirst); e.g. null against null passes, null against "a"
                // fails.
                if (!(otherFirst != ownFirst && (otherFirst == null || !otherFirst.equals(ownFirst)))) {
                    Object otherSecond = pair.second;
                    Object ownSecond = second;
                    if (!(otherSecond != ownSecond && (otherSecond == null || !otherSecond.equals(ownSecond)))) {
                        return true;
                    }
                }
                return false;

            default:
                return super.equals(obj);
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                Object firstValue = first;
                int secondHash = 0;
                int firstHash = firstValue == null ? 0 : firstValue.hashCode();
                Object secondValue = second;
                if (secondValue != null) {
                    secondHash = secondValue.hashCode();
                }
                // XOR of the part hashes with null counted as 0; e.g. hashes 6 and 3 give 5, and
                // two null parts give 0.
                return firstHash ^ secondHash;

            default:
                return super.hashCode();
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                // Output looks like Pair{a b}, and a null part is printed as the text null by
                // StringBuilder.append.
                StringBuilder builder = LogMessageBuilder.startBuilder("Pair{");
                builder.append(first);
                builder.append(" ");
                builder.append(second);
                builder.append("}");
                return builder.toString();

            default:
                return super.toString();
        }
    }
}
