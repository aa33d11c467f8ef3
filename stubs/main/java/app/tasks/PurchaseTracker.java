// Stand-in for Google datatransport's WorkInitializer (transport-runtime; its constructor and fields are not public):
// re-schedules the stored transport contexts under the guard (app.tasks.DeferredTask case 0, PurchaseStateHandler.call).
package app.tasks;

import java.util.concurrent.Executor;

public final class PurchaseTracker {
    public final Executor executor;
    public final l4.Store store;
    public final Scheduler scheduler;
    public final m4.Guard guard;

    public PurchaseTracker(Executor executor, l4.Store store, Scheduler scheduler, m4.Guard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
