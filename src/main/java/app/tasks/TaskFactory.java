package app.tasks;

import java.util.concurrent.Executor;

/**
 * Builds a new PurchaseTracker on each get(), resolving all four dependencies at call time.
 */
public final class TaskFactory implements g4.b_2 {
    public final eb.a_2<Executor> executorProvider;
    public final eb.a_2<l4.Store> storeProvider;
    public final eb.a_2<Scheduler> schedulerProvider;
    public final eb.a_2<m4.Guard> billingProvider;

    @Override
    public Object get() {
        return new PurchaseTracker(
                executorProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                billingProvider.get());
    }

    public TaskFactory(eb.a_2<Executor> executorProvider,
                       eb.a_2<l4.Store> storeProvider,
                       j4.SchedulerFactory schedulerProvider,
                       eb.a_2<m4.Guard> billingProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        // SchedulerFactory is stored as the Scheduler provider, so it must implement
        // eb.a_2<Scheduler>.
        this.schedulerProvider = schedulerProvider;
        this.billingProvider = billingProvider;
    }
}
