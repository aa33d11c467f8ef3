/*
 * Looks up a work spec by id and, if it exists and has constraints, records it in the dispatcher's
 * map and tracked set, then hands the whole tracked set to the constraints tracker.
 */
package app.work;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import model.WorkSpec;
import model.WorkSpecDaoImpl;

public final class ForegroundUpdateRunnable implements Runnable {
    public final SystemForegroundDispatcher service;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundUpdateRunnable(SystemForegroundDispatcher dispatcher, WorkDatabase database, String id) {
        service = dispatcher;
        workDatabase = database;
        workSpecId = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkSpec workSpec = ((WorkSpecDaoImpl) workDatabase.workSpecDao()).getWorkSpec(workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            // All three updates happen under the dispatcher's lock so other code holding mLock
            // sees them together; a missing spec or one without constraints changes nothing.
            synchronized (service.mLock) {
                service.mWorkSpecById.put(workSpecId, workSpec);
                service.mTrackedWorkSpecs.add(workSpec);
                service.mConstraintsTracker.replace(service.mTrackedWorkSpecs);
            }
        }
    }
}
