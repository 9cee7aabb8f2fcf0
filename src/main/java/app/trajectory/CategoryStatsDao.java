package app.trajectory;

import java.util.List;

import rx.Completable;
import rx.Single;

import paging.Paging;

public interface CategoryStatsDao {

    Paging.PagingSourceFactory<Integer, TrajectoryData> pagingAll();

    Paging.PagingSourceFactory<Integer, TrajectoryData> pagingCompleted();

    Paging.PagingSourceFactory<Integer, TrajectoryData> pagingInProgress();

    Paging.PagingSourceFactory<Integer, TrajectoryData> pagingAllowed();

    Paging.PagingSourceFactory<Integer, TrajectoryData> pagingScheduled();

    Paging.PagingSourceFactory<Integer, TrajectoryData> pagingDeadline();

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
