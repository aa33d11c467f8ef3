// Stand-in for Google datatransport's WorkScheduler (transport-runtime internal).
package app.tasks;

public interface Scheduler {
    void schedule(e4.Entry context, int attemptNumber);
}
