// Stand-in for Firebase Performance's TransportManager (firebase-perf is not served here): E rate limiter,
// J foreground state, b(metric, state) logs a trace metric (kept in the log list).
package m9;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final c_2 E;
    public boolean J;
    public final List<o9.m_2> log = new ArrayList<>();

    public h_2(c_2 rateLimiter) {
        this.E = rateLimiter;
    }

    public synchronized void b(o9.m_2 metric, o9.d_2 state) {
        log.add(metric);
    }
}
