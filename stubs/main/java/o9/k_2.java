// Stand-in for Firebase Performance's proto com.google.firebase.perf.v1.PerfSession (firebase-perf is not served here).
package o9;

public final class k_2 {
    public final String sessionId;

    public k_2(String sessionId) {
        this.sessionId = sessionId;
    }
}
