// Stand-in for Google datatransport's TimeModule_UptimeClockFactory (its InstanceHolder is package-private): uptime.
package n4;

import android.os.SystemClock;

public final class LogSinkFactory implements eb.a_2<Sink> {
    @Override
    public Sink get() {
        return SystemClock::elapsedRealtime;
    }

    public static final class Holder {
        public static final LogSinkFactory INSTANCE = new LogSinkFactory();
    }
}
