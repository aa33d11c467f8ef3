// Stand-in for Firebase Performance's proto com.google.firebase.perf.v1.TraceMetric and its builder, under the R8 names
// app.tasks.DeferredTask uses (R() newBuilder; builder x name, u client start, v duration, s copyOnWrite, q build,
// r the instance; A addSubtraces, D addPerfSessions).
package o9;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public String name;
    public long clientStartTimeUs;
    public long durationUs;
    public final List<m_2> subtraces = new ArrayList<>();
    public final List<k_2> perfSessions = new ArrayList<>();

    public static a_2 R() {
        return new a_2();
    }

    public static void A(m_2 metric, m_2 subtrace) {
        metric.subtraces.add(subtrace);
    }

    public static void D(m_2 metric, k_2 session) {
        metric.perfSessions.add(session);
    }

    public static final class a_2 {
        public m_2 r = new m_2();

        public void x(String name) {
            r.name = name;
        }

        public void u(long clientStartTimeUs) {
            r.clientStartTimeUs = clientStartTimeUs;
        }

        public void v(long durationUs) {
            r.durationUs = durationUs;
        }

        /** The instance here is never shared before build, so there is nothing to copy. */
        public void s() {
        }

        /**
         * Returns the live instance, so later setters change it; protobuf-lite copies first.
         */
        public m_2 q() {
            return r;
        }
    }
}
