package app.trajectory2;

import paging.r_2;

import app.trajectory.TrajectoryData;

/**
 * Three caches keyed by Integer: one for pages, one for lessons and one for items.
 */
public interface TrajectoryCacheSource {
    r_2.c_2<Integer, TrajectoryData> pageCache();

    r_2.c_2<Integer, TrajectoryData> lessonCache();

    r_2.c_2<Integer, TrajectoryData> itemCache();
}
