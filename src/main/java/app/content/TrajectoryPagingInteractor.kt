/*
 * Builds a Paging 2 Listing of trajectories with progress, backed by a TrajectoryRepositoryFacade
 * data source and a TrajectoryBoundaryCallback. The callback receives the caller's
 * CompositeDisposable and supplies the load states. The Listing's refresh, retry and dispose are
 * wired to the callback's loadInitial, release and dispose.
 */
package app.content

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.trajectory2.TrajectoryBoundaryCallback
import app.trajectory2.TrajectoryDao
import app.trajectory2.TrajectoryRepositoryFacade
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import html.text.Listing
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable

class TrajectoryPagingInteractor(
    private val trajectoryRepository: TrajectoryDao
) {
    fun  loadTrajectories(
        pageSize: Int,
        clearBeforeLoad: Boolean,
        sortOrder: TrajectoryDao.TrajectorySortOrder,
        compositeDisposable: CompositeDisposable
    ): Listing<TrajectoryWithProgressItem> {
        val repositoryFacade =
            TrajectoryRepositoryFacade(trajectoryRepository, sortOrder, clearBeforeLoad)

        // With pageSize 20 this gives a prefetch of 10 (integer division), a first load of 20 and
        // at most 60 items kept.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setPrefetchDistance(pageSize / 2)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(pageSize)
            .setMaxSize(pageSize * 3)
            .build()

        val boundaryCallback = TrajectoryBoundaryCallback(compositeDisposable, repositoryFacade, pagedListConfig)

        // replay(1).autoConnect() shares one PagedList stream and replays the latest list to each
        // later subscriber.
        val pagedList = RxPagedListBuilder(repositoryFacade.createDataSource(), pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .autoConnect()

        // The refresh and load state streams come from two separate getStates() calls on the same
        // callback.
        return Listing(
            pagedList = pagedList,
            refreshState = boundaryCallback.getStates(),
            loadState = boundaryCallback.getStates(),
            refresh = boundaryCallback::loadInitial,
            retry = boundaryCallback::release,
            dispose = boundaryCallback::dispose
        )
    }
}
