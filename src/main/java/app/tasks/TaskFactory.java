/*
 * Supplies the WorkInitializer whose guard, store and scheduler fields DeferredTask job 0 and
 * PurchaseStateHandler.execute read. Each get() asks every provider afresh, so instances are never
 * shared through this factory.
 */
package app.tasks;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds a new WorkInitializer on each get(), resolving all four dependencies at call time.
 */
public final class TaskFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<WorkScheduler> schedulerProvider;
    /**
     * Supplies the SynchronizationGuard passed last to WorkInitializer.
     */
    public final Provider<SynchronizationGuard> billingProvider;

    @Override
    public Object get() {
        // Providers are queried left to right on each call, so one that throws stops construction
        // before later ones are asked.
        return new WorkInitializer(
                executorProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                billingProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public TaskFactory(Provider<Executor> executorProvider,
                       Provider<EventStore> storeProvider,
                       SchedulingModule_WorkSchedulerFactory schedulerProvider,
                       Provider<SynchronizationGuard> billingProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        // The scheduler factory is stored as the WorkScheduler provider, so it must implement
        // Provider<WorkScheduler>.
        this.schedulerProvider = schedulerProvider;
        this.billingProvider = billingProvider;
    }
}
