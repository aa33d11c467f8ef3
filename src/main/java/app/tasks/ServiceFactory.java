package app.tasks;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Provider that builds a new Coordinator on every get(); each dependency is resolved from its own
 * provider at call time, so nothing is cached here.
 */
public final class ServiceFactory implements g4.b_2 {
    public final eb.a_2<f4.Config> configProvider;
    public final eb.a_2<Context> contextProvider;
    public final eb.a_2<Executor> executorProvider;
    public final eb.a_2<m4.Guard> billingProvider;
    public final eb.a_2<n4.Sink> eventSinkProvider;
    public final eb.a_2<n4.Sink> logSinkProvider;
    public final eb.a_2<l4.Session> sessionProvider;
    public final eb.a_2<l4.Store> storeProvider;
    public final eb.a_2<Scheduler> schedulerProvider;

    @Override
    public Object get() {
        // Argument order follows the Coordinator constructor, not the field order; the two Sink
        // providers share a type, so swapping them would still compile.
        return new Coordinator(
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
            eb.a_2<Context> contextProvider,
            eb.a_2<f4.Config> configProvider,
            eb.a_2<l4.Store> storeProvider,
            j4.SchedulerFactory schedulerProvider,
            eb.a_2<Executor> executorProvider,
            eb.a_2<m4.Guard> billingProvider,
            eb.a_2<l4.Session> sessionProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        // The scheduler factory is stored as a provider of Scheduler, so j4.SchedulerFactory must
        // be usable as an eb.a_2<Scheduler>.
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.billingProvider = billingProvider;
        this.eventSinkProvider = n4.EventSinkFactory.Holder.INSTANCE;
        this.logSinkProvider = n4.LogSinkFactory.Holder.INSTANCE;
        this.sessionProvider = sessionProvider;
    }
}
