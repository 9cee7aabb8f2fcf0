package app.trajectory;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.paging.DataSource;

public interface CategoryStatsDao {

    DataSource.PagingSourceFactory<Integer, TrajectoryData> pagingAll();

    DataSource.PagingSourceFactory<Integer, TrajectoryData> pagingCompleted();

    DataSource.PagingSourceFactory<Integer, TrajectoryData> pagingInProgress();

    DataSource.PagingSourceFactory<Integer, TrajectoryData> pagingAllowed();

    DataSource.PagingSourceFactory<Integer, TrajectoryData> pagingScheduled();

    DataSource.PagingSourceFactory<Integer, TrajectoryData> pagingDeadline();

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
