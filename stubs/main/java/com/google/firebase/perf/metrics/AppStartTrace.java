// Stand-in for Firebase Performance's AppStartTrace (firebase-perf is not served here): the private fields that
// app.tasks.DeferredTask reads under their R8 names (D first-draw time, E start session, r transport manager).
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;

public final class AppStartTrace {
    public final n9.i_2 D;
    public final PerfSession E;
    public final m9.h_2 r;

    public AppStartTrace(n9.i_2 firstDrawTime, PerfSession startSession, m9.h_2 transportManager) {
        this.D = firstDrawTime;
        this.E = startSession;
        this.r = transportManager;
    }
}
