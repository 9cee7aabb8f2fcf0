package duel.repository

import com.oblezo.domain.entity.DuelGameItem
import com.oblezo.domain.entity.PageHolderMetaData
import content.DuelsInteractor
import paging.LoadState
import paging.LoadType
import paging.PagingState
import paging2.RxPagingSource
import rx.Completable
import rx.Single
import schedulers.Schedulers

class DuelGamesPagingSource(
    private val duelsInteractor: DuelsInteractor,
    private val pageSize: Int,
) : RxPagingSource<Int, DuelGameItem>() {

    override fun load(
        loadType: LoadType, state: PagingState<Int, DuelGameItem>
    ): Single<LoadState.Result> = Single.just(loadType)
        .subscribeOn(Schedulers.io())
        .flatMap { it.keyFor() }
        .flatMap { it.loadPage(loadType, state) }
        .onErrorReturn { toErrorState(it) }

    /**
     * The constructor's pageSize is the REFRESH key, PREPEND always gets the -1 sentinel, and the
     * APPEND key is the count of fetched, unexpired active games.
     */
    private fun LoadType.keyFor(): Single<Int> = when (this) {
        LoadType.REFRESH -> Single.just(pageSize)
        LoadType.PREPEND -> Single.just(-1)
        LoadType.APPEND -> fetchActiveGamesCount()
    }

    // A key of -1 comes from PREPEND and means there is nothing more to load
    private fun Int.loadPage(
        loadType: LoadType, state: PagingState<Int, DuelGameItem>
    ): Single<LoadState.Result> = when {
        this == -1 -> Single.just(LoadState.Result.NotLoading(true))
        else -> {
            // REFRESH asks for initialLoadSize items; later appends ask for the configured
            // pageSize.
            val pageSize = if (loadType == LoadType.REFRESH) state.config.initialLoadSize else state.config.pageSize
            // Only REFRESH uploads answers first, and the page is requested only after that upload
            // completes.
            val sync = if (loadType == LoadType.REFRESH) duelsInteractor.uploadAnswers() else Completable.complete()
            sync.andThen(
                duelsInteractor.getActiveGamesPage(
                    this,
                    pageSize,
                    loadType == LoadType.REFRESH
                ).map {
                    it.toEndOfPaginationState()
                }
            )
        }
    }

    private fun fetchActiveGamesCount(): Single<Int> = duelsInteractor.getFetchedAndNotExpiredActiveDuelGamesCount()

    private fun PageHolderMetaData.toEndOfPaginationState() =
        LoadState.Result.NotLoading(isEndOfPaginationReached)

    override fun getInitialLoadState() = Single.just(LoadState.InitialLoad.LAUNCH_INITIAL_REFRESH)

    private fun toErrorState(it: Throwable) = LoadState.Result.Error(it)

    companion object
}
