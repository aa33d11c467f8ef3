// Stand-in for kotlin-stdlib's internal kotlin.time.DurationJvmKt (R8 name app.duration.b_2), whose class
// initialisation app.duration.Duration triggers: a is 1 when assertions are enabled for it.
package app.duration;

public final class b_2 {
    public static final int a = b_2.class.desiredAssertionStatus() ? 1 : 0;

    private b_2() {
    }
}
