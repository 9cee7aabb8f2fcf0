package app.trajectory;

import trajectory.TrajectoryDataObject;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.paging.DataSource;

public interface CategoryStatsDao {

    DataSource.PagingSourceFactory<Integer, TrajectoryDataObject> pagingAll();

    DataSource.PagingSourceFactory<Integer, TrajectoryDataObject> pagingCompleted();

    DataSource.PagingSourceFactory<Integer, TrajectoryDataObject> pagingInProgress();

    DataSource.PagingSourceFactory<Integer, TrajectoryDataObject> pagingAllowed();

    DataSource.PagingSourceFactory<Integer, TrajectoryDataObject> pagingScheduled();

    DataSource.PagingSourceFactory<Integer, TrajectoryDataObject> pagingDeadline();

    /**
     * Synchronous read. observeCount and observeCompletedCount deliver their values through Single
     * instead.
     */
    int count();

    Single<Integer> observeCount();

    int countCompleted();

    Single<Integer> observeCompletedCount();

    void insertAll(List<TrajectoryObject> trajectories);

    /**
     * dateCompleted is boxed so it can be null.
     */
    Completable updateStats(String guid, int complete, int lessonsCount, int progress, Long dateCompleted);
}
