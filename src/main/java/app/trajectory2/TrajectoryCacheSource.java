package app.trajectory2;

import androidx.paging.DataSource;

import trajectory.TrajectoryDataObject;

/**
 * Three caches keyed by Integer: one for pages, one for lessons and one for items.
 */
public interface TrajectoryCacheSource {
    DataSource.c_2<Integer, TrajectoryDataObject> pageCache();

    DataSource.c_2<Integer, TrajectoryDataObject> lessonCache();

    DataSource.c_2<Integer, TrajectoryDataObject> itemCache();
}
