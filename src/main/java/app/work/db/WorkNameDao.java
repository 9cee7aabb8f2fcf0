/*
 * Declares how a name is recorded for a work spec and how its names are listed.
 */
package app.work.db;

import java.util.List;

public interface WorkNameDao {
    public void insert(WorkName workName);

    public List<String> getNamesForWorkSpecId(String workSpecId);

}
