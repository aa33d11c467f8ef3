// Stand-in for WorkManager's Room-generated androidx.work.impl.model.WorkSpecDao_Impl, which the WorkDatabase
// stand-in answers (the served one is built only on a Room database): work specs by id.
package model;

import java.util.HashMap;
import java.util.Map;

public class WorkSpecDaoImpl {
    private final Map<String, WorkSpec> workSpecs = new HashMap<>();

    public synchronized WorkSpec getWorkSpec(String id) {
        // Always null here, as nothing fills the map; WorkManager's DAO queries its database.
        return workSpecs.get(id);
    }
}
