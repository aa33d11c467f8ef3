// Stand-in for WorkManager's androidx.work.impl.constraints.WorkConstraintsTracker: the served one (work-runtime) has
// no replace(Iterable) and tracks WorkManager's own WorkSpec. Here replace() sets the work specs whose constraints
// are tracked.
package androidx.work.impl.constraints;

import java.util.ArrayList;
import java.util.List;

import model.WorkSpec;

public class WorkConstraintsTracker {
    private final List<WorkSpec> tracked = new ArrayList<>();

    /**
     * Only records the specs; nothing watches constraints or notifies, unlike WorkManager's
     * tracker.
     */
    public synchronized void replace(Iterable<WorkSpec> workSpecs) {
        tracked.clear();
        for (WorkSpec workSpec : workSpecs) {
            tracked.add(workSpec);
        }
    }
}
