/*
 * Declares storage access for trajectory lists split into in-progress and completed ones: bulk
 * insert, per-list delete and count, a progress update by guid, and a paging source for each list
 * under three orderings, by deadline, name and assignment date.
 */
package app.trajectory;

import trajectory.TrajectoryDataObject;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.paging.DataSource;

public interface TrajectoryListDao {
    void insertAll(List<TrajectoryObject> trajectories);

    int deleteInProgress();

    int deleteCompleted();

    /**
     * lessonTime is a boxed Long, so null can be passed for it.
     */
    Completable updateProgress(String guid, int completedLessons, int totalLessons, int availableLessons, Long lessonTime);

    Single<Integer> countInProgress();

    Single<Integer> countCompleted();

    DataSource.Factory<Integer, TrajectoryDataObject> pageInProgressByDeadline();

    DataSource.Factory<Integer, TrajectoryDataObject> pageCompletedByDeadline();

    DataSource.Factory<Integer, TrajectoryDataObject> pageInProgressByName();

    DataSource.Factory<Integer, TrajectoryDataObject> pageCompletedByName();

    DataSource.Factory<Integer, TrajectoryDataObject> pageInProgressByAssignedAt();

    DataSource.Factory<Integer, TrajectoryDataObject> pageCompletedByAssignedAt();
}
