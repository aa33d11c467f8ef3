// Stand-in for Firebase Performance's com.google.firebase.perf.session.PerfSession (firebase-perf is not served
// here): a() builds its proto form.
package com.google.firebase.perf.session;

public final class PerfSession {
    public final String sessionId;

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public o9.k_2 a() {
        return new o9.k_2(sessionId);
    }
}
