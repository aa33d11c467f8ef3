// Stand-in for WorkManager's androidx.work.impl.model.WorkSpec (work-runtime is not on the classpath).
package model;

public class WorkSpec {
    public final String id;
    public final boolean constrained;

    public WorkSpec(String id, boolean constrained) {
        this.id = id;
        this.constrained = constrained;
    }

    public boolean hasConstraints() {
        return constrained;
    }
}
