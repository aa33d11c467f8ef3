package app.tasks;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Provider that builds a new Uploader on every get(); each dependency is resolved from its own
 * provider at call time, so nothing is cached here.
 */
public final class ServiceFactory implements Factory {
    public final Provider<BackendRegistry> configProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> billingProvider;
    public final Provider<Clock> eventSinkProvider;
    public final Provider<Clock> logSinkProvider;
    public final Provider<ClientHealthMetricsStore> sessionProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<WorkScheduler> schedulerProvider;

    @Override
    public Object get() {
        // Argument order follows the Uploader constructor, not the field order; the two Clock
        // providers share a type, so swapping them would still compile.
        return new Uploader(
                contextProvider.get(),
                configProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                executorProvider.get(),
                billingProvider.get(),
                eventSinkProvider.get(),
                logSinkProvider.get(),
                sessionProvider.get());
    }

    /**
     * Only seven providers are injected; the event and log sinks are fixed singletons assigned
     * below, so callers cannot substitute them.
     */
    public ServiceFactory(
            Provider<Context> contextProvider,
            Provider<BackendRegistry> configProvider,
            Provider<EventStore> storeProvider,
            SchedulingModule_WorkSchedulerFactory schedulerProvider,
            Provider<Executor> executorProvider,
            Provider<SynchronizationGuard> billingProvider,
            Provider<ClientHealthMetricsStore> sessionProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        // The scheduler factory is stored as a provider of WorkScheduler, so SchedulingModule_WorkSchedulerFactory must
        // be usable as a Provider<WorkScheduler>.
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.billingProvider = billingProvider;
        this.eventSinkProvider = TimeModule_EventClockFactory.create();
        this.logSinkProvider = TimeModule_UptimeClockFactory.create();
        this.sessionProvider = sessionProvider;
    }
}
