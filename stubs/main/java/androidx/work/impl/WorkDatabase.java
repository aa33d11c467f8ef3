// Stand-in for WorkManager's androidx.work.impl.WorkDatabase (work-runtime is not on the classpath).
package androidx.work.impl;

import model.WorkSpecDaoImpl;

public class WorkDatabase {
    private final WorkSpecDaoImpl workSpecDao = new WorkSpecDaoImpl();

    public WorkSpecDaoImpl workSpecDao() {
        return workSpecDao;
    }
}
