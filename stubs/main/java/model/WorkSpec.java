// Stand-in for WorkManager's androidx.work.impl.model.WorkSpec, the type that the WorkManager stand-ins above hold
// (the served dispatcher and tracker that would hold the real one keep their members package-private).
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
