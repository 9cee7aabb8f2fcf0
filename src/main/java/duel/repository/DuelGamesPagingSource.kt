/*
 * Drives network-backed paging of duel games for the Paging library. Each load type becomes an
 * integer key, and the key picks a page request on the repository. The repository's page metadata
 * then says whether pagination has ended. Any failure along this chain becomes
 * MediatorResult.Error rather than an error signal.
 */
package duel.repository

import com.oblezo.domain.entity.DuelGameItem
import com.oblezo.domain.entity.PageHolderMetaData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxRemoteMediator
import app.content.DuelRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@OptIn(ExperimentalPagingApi::class)
class DuelGamesPagingSource(
    private val duelsInteractor: DuelRepository,
    private val pageSize: Int,
) : RxRemoteMediator<Int, DuelGameItem>() {

    /**
     * Work starts on the io scheduler, so the repository calls below run off the caller's thread.
     */
    override fun loadSingle(
        loadType: LoadType, state: PagingState<Int, DuelGameItem>
    ): Single<MediatorResult> = Single.just(loadType)
        .subscribeOn(Schedulers.io())
        .flatMap { it.keyFor() }
        .flatMap { it.loadPage(loadType, state) }
        .onErrorReturn { toErrorState(it) }

    /**
     * PREPEND always yields -1, so this mediator never loads before the first item; APPEND takes
     * its key from the repository's getLastSyncTime.
     */
    private fun LoadType.keyFor(): Single<Int> = when (this) {
        LoadType.REFRESH -> Single.just(pageSize)
        LoadType.PREPEND -> Single.just(-1)
        LoadType.APPEND -> fetchActiveGamesCount()
    }

    // A key of -1 comes from PREPEND and means there is nothing more to load
    private fun Int.loadPage(
        loadType: LoadType, state: PagingState<Int, DuelGameItem>
    ): Single<MediatorResult> = when {
        this == -1 -> Single.just(MediatorResult.Success(true))
        else -> {
            // Sizes come from the PagingState config, not from the constructor's pageSize field,
            // which serves only as the REFRESH key.
            val pageSize = if (loadType == LoadType.REFRESH) state.config.initialLoadSize else state.config.pageSize
            // Only REFRESH uploads answers first; andThen starts the page request after that
            // upload completes, and an upload failure skips the request.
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

    private fun fetchActiveGamesCount(): Single<Int> = duelsInteractor.getLastSyncTime()

    private fun PageHolderMetaData.toEndOfPaginationState() =
        MediatorResult.Success(isEndOfPaginationReached)

    override fun initializeSingle() = Single.just(InitializeAction.LAUNCH_INITIAL_REFRESH)

    private fun toErrorState(it: Throwable): MediatorResult = MediatorResult.Error(it)

    companion object
}
