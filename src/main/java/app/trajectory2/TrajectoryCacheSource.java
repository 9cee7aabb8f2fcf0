package app.trajectory2;

import androidx.paging.DataSource;

import app.trajectory.TrajectoryData;

/**
 * Three caches keyed by Integer: one for pages, one for lessons and one for items.
 */
public interface TrajectoryCacheSource {
    DataSource.c_2<Integer, TrajectoryData> pageCache();

    DataSource.c_2<Integer, TrajectoryData> lessonCache();

    DataSource.c_2<Integer, TrajectoryData> itemCache();
}
