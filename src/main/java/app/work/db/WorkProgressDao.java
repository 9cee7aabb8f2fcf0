/*
 * Declares deletion of stored work progress, either all of it or one spec's.
 */
package app.work.db;

public interface WorkProgressDao {
    void deleteAll();

    void deleteByWorkSpecId(String workSpecId);

}
