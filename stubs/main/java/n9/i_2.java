// Stand-in for Firebase Performance's com.google.firebase.perf.util.Timer (firebase-perf is not served here):
// e = wall-clock microseconds, r = elapsed-realtime microseconds.
package n9;

public final class i_2 {
    public final long e;
    public final long r;

    public i_2(long wallMicros, long elapsedMicros) {
        this.e = wallMicros;
        this.r = elapsedMicros;
    }
}
