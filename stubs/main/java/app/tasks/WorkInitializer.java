// Stand-in for Google datatransport's WorkInitializer (transport-runtime, served): its constructor is package-private
// and its fields private, so app.tasks.TaskFactory cannot build it nor app.tasks.PurchaseStateHandler read the store,
// scheduler and guard that it re-schedules the stored transport contexts with (DeferredTask case 0).
package app.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class WorkInitializer {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;

    public WorkInitializer(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
