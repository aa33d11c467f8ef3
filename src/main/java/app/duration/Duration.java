/*
 * Converts a packed long duration, whose low bit tags the unit and whose other bits hold a signed
 * magnitude, to whole milliseconds, and gives its sign. The static methods work on the raw long
 * alone and share only the constants. Instances carry no value: compareTo always returns 0, any
 * two Duration objects are equal, and the hash is always 0.
 */
package app.duration;

import app.duration.b_2;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import runtime.Intrinsics;

public final class Duration implements Comparable {
    public static final long INFINITE = Long.MAX_VALUE;
    public static final long NEG_INFINITE = -9223372036854775805L;
    public static final int ZERO = 0;

    static {
        int i = b_2.a;
    }

    // The lowest bit of the raw value tells whether it holds milliseconds (1) or nanoseconds (0).
    public static final long toMilliseconds(long rawValue) {
        long result;
        boolean isMillis = (((int) rawValue) & 1) == 1;
        // Both infinities are odd, so they carry the milliseconds tag and must be caught here
        // before the plain shift; they map to Long.MAX_VALUE and Long.MIN_VALUE.
        if (!isMillis || rawValue == INFINITE || rawValue == NEG_INFINITE) {
            DurationUnit unit = DurationUnit.MILLISECONDS;
            Intrinsics.checkNotNullParameter("unit", unit);
            if (rawValue == INFINITE) {
                result = Long.MAX_VALUE;
            } else if (rawValue == NEG_INFINITE) {
                result = Long.MIN_VALUE;
            } else if (!isMillis) {
                // The arithmetic shift keeps the sign, and TimeUnit.convert truncates: raw 3000000
                // holds 1500000 ns and yields 1 ms.
                result = rawValue >> 1;
                DurationUnit sourceUnit = DurationUnit.NANOSECONDS;
                Intrinsics.checkNotNullParameter("sourceUnit", sourceUnit);
                result = DurationUnitKt.toTimeUnit(unit).convert(result, DurationUnitKt.toTimeUnit(sourceUnit));
            } else {
                result = rawValue >> 1;
                Intrinsics.checkNotNullParameter("sourceUnit", unit);
                result = DurationUnitKt.toTimeUnit(unit).convert(result, DurationUnitKt.toTimeUnit(unit));
            }
        } else {
            result = rawValue >> 1;
        }
        return result;
    }

    /**
     * Negative or nanosecond-tagged values take the sign of the raw long. A positive
     * milliseconds-tagged one, such as raw 3, skips to the end, where its tag bit 1 minus zero's
     * tag bit 0 gives 1.
     */
    public static final int signum(long rawValue) {
        int sign;
        long other = 0;
        long compareBits = rawValue ^ other;
        if (compareBits < 0 || (((int) compareBits) & 1) == 0) {
            if (rawValue < 0) {
                sign = -1;
            } else if (rawValue != other) {
                sign = 1;
            } else {
                sign = 0;
            }
            return sign;
        }
        int low = (int) rawValue;
        int unitDifference = ((low & 1) - (((int) other) & 1)) & 1;
        if (rawValue < 0) {
            unitDifference = -unitDifference;
        }
        return unitDifference;
    }

    @Override
    public final int compareTo(Object obj) {
        ((Duration) obj).getClass();
        return signum(0 - 0);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (!(obj instanceof Duration)) {
            return false;
        }
        ((Duration) obj).getClass();
        if (0 == 0) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return (int) 0;
    }

    @Override
    public final String toString() {
        return "0s";
    }
}
