// Stand-in for WorkManager's androidx.work.impl.WorkDatabase: the served one (work-runtime) is a Room database whose
// workSpecDao() answers the WorkSpecDao interface, not the model.WorkSpecDaoImpl that app.work.ForegroundUpdateRunnable
// casts it to.
package androidx.work.impl;

import model.WorkSpecDaoImpl;

public class WorkDatabase {
    private final WorkSpecDaoImpl workSpecDao = new WorkSpecDaoImpl();

    public WorkSpecDaoImpl workSpecDao() {
        return workSpecDao;
    }
}
