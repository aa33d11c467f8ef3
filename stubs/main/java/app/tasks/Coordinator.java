// Stand-in for Google datatransport's Uploader (transport-runtime internal), which app.tasks.ServiceFactory builds.
package app.tasks;

import android.content.Context;

import java.util.concurrent.Executor;

public final class Coordinator {
    public final Context context;
    public final f4.Config backendRegistry;
    public final l4.Store eventStore;
    public final Scheduler workScheduler;
    public final Executor executor;
    public final m4.Guard guard;
    public final n4.Sink clock;
    public final n4.Sink uptimeClock;
    public final l4.Session clientHealthMetricsStore;

    public Coordinator(Context context, f4.Config backendRegistry, l4.Store eventStore, Scheduler workScheduler,
            Executor executor, m4.Guard guard, n4.Sink clock, n4.Sink uptimeClock, l4.Session clientHealthMetricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
