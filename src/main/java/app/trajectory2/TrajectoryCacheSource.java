/*
 * Supplies three Integer-keyed paging DataSource factories of TrajectoryDataObject items, one each
 * for the page, lesson and item caches.
 */
package app.trajectory2;

import androidx.paging.DataSource;

import trajectory.TrajectoryDataObject;

public interface TrajectoryCacheSource {
    DataSource.Factory<Integer, TrajectoryDataObject> pageCache();

    DataSource.Factory<Integer, TrajectoryDataObject> lessonCache();

    DataSource.Factory<Integer, TrajectoryDataObject> itemCache();
}
