/*
 * Runs one of four unrelated deferred jobs, chosen by taskId, and casts payload to the type that
 * job needs. Job 0 runs PurchaseStateHandler's critical section under a WorkInitializer's guard.
 * Job 1 builds two app-start trace entries from an AppStartTrace and hands one on. Job 2 sets two
 * counters from a monitor flag, and every other id updates a scanner. The caller must pair each id
 * with the matching payload type, or the cast throws ClassCastException.
 */
package app.tasks;

import android.os.Build;
import android.os.SystemClock;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.provider.FirebasePerfProvider;

import java.util.concurrent.TimeUnit;

import m9.h_2;

import n9.i_2;

public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run(); 0, 1 and 2 are explicit, and any other value, such as 3 or -1,
     * falls to the scanner branch.
     */
    public final int taskId;
    public final Object payload;

    public DeferredTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                WorkInitializer tracker = (WorkInitializer) payload;
                // The same tracker is passed on because PurchaseStateHandler.execute casts its
                // owner to WorkInitializer.
                tracker.guard.runCriticalSection(new PurchaseStateHandler(tracker));
                break;
            case 1:
                AppStartTrace trace = (AppStartTrace) payload;
                // getClass() throws NullPointerException here when payload is null, before any
                // timing work starts.
                trace.getClass();

                i_2 appStartTime;
                if (Build.VERSION.SDK_INT >= 24) {
                    long procStart = TimeUnit.MILLISECONDS.toMicros(android.os.Process.getStartElapsedRealtime());
                    long wallNow = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
                    // Moves the process start from the elapsed-realtime clock onto the wall clock:
                    // a start of 5,000,000 µs with elapsed now at 8,000,000 µs gives wall now
                    // minus 3,000,000 µs.
                    long procStartToWall = procStart - TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) + wallNow;
                    appStartTime = new i_2(procStartToWall, procStart);
                } else {
                    appStartTime = FirebasePerfProvider.getAppStartTime();
                }
                i_2 appEndTime = trace.D;

                o9.m_2.a_2 appStartScreen = o9.m_2.R();
                appStartScreen.x("_experiment_app_start_ttid");
                appStartScreen.u(appStartTime.e);
                appStartScreen.v(appEndTime.r - appStartTime.r);

                o9.m_2.a_2 classLoad = o9.m_2.R();
                classLoad.x("_experiment_classLoadTime");
                classLoad.u(FirebasePerfProvider.getAppStartTime().e);
                classLoad.v(appEndTime.r - FirebasePerfProvider.getAppStartTime().r);
                appStartScreen.s();

                o9.m_2.A(appStartScreen.r, classLoad.q());
                o9.k_2 sessionIndex = trace.E.a();
                appStartScreen.s();
                o9.m_2.D(appStartScreen.r, sessionIndex);
                o9.d_2 appState = o9.d_2.FOREGROUND_BACKGROUND;

                trace.r.b(appStartScreen.q(), appState);
                break;
            case 2:
                h_2 monitor = (h_2) payload;
                m9.c_2 counters = monitor.E;
                boolean state = monitor.J;

                m9.c_2.a_2 networkRequestTracerCounter = counters.d;
                synchronized (networkRequestTracerCounter) {
                    // Within one hold of the counter's lock, d and e both take the first
                    // alternative when state is true and the second when it is false.
                    networkRequestTracerCounter.d = state ? networkRequestTracerCounter.g : networkRequestTracerCounter.h;
                    networkRequestTracerCounter.e = state ? networkRequestTracerCounter.i : networkRequestTracerCounter.j;
                }

                m9.c_2.a_2 sessionTracerCounter = counters.e;
                synchronized (sessionTracerCounter) {
                    sessionTracerCounter.d = state ? sessionTracerCounter.g : sessionTracerCounter.h;
                    sessionTracerCounter.e = state ? sessionTracerCounter.i : sessionTracerCounter.j;
                }
                break;
            default:
                wa.BluetoothScanner scanner = (wa.BluetoothScanner) payload;
                runtime.Intrinsics.checkNotNullParameter("this$0", scanner);
                scanner.update();

                break;
        }
    }
}
