// Stand-in for Google datatransport's SchedulingModule_WorkSchedulerFactory (transport-runtime internal).
package j4;

public interface SchedulerFactory extends eb.a_2<app.tasks.Scheduler> {
}
