// Stand-in for WorkManager's androidx.work.impl.foreground.SystemForegroundDispatcher: the served one (work-runtime)
// keeps mLock, mWorkSpecById, mTrackedWorkSpecs and mConstraintsTracker package-private. These are the tracked work
// specs that app.work.ForegroundUpdateRunnable updates under mLock.
package androidx.work.impl.foreground;

import androidx.work.impl.constraints.WorkConstraintsTracker;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import model.WorkSpec;

public class SystemForegroundDispatcher {
    public final Object mLock = new Object();
    public final Map<String, WorkSpec> mWorkSpecById = new LinkedHashMap<>();
    public final Set<WorkSpec> mTrackedWorkSpecs = new HashSet<>();
    public final WorkConstraintsTracker mConstraintsTracker = new WorkConstraintsTracker();
}
