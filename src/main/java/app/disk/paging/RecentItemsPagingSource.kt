/*
 * Keeps the stored "recent" list filled from the repository's paged recent items, as a Paging
 * remote mediator run on the IO scheduler. Each load turns its load type into an offset key and
 * fetches one page from there. The page goes to shareItems along with a block that clears the
 * stored folder and key and a block that saves the next key and the item rows. A failed refresh
 * sets the shared invalidated flag, which stops appends until a refresh succeeds.
 */
package app.disk.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxRemoteMediator
import app.disk.DiskRemoteKeyObject
import app.disk.DiskTreeObject
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

@OptIn(ExperimentalPagingApi::class)
class RecentItemsPagingSource(
    private val repository: DiskRepository,
    private val sortOrder: SortOrder,
    private val sortType: SortType,
    private val filterSet: Set<FileItem.Type>,
    private val limit: Int,
) : RxRemoteMediator<Int, DiskItem>() {

    companion object

    // Set after a failed refresh; appending then stops until a refresh succeeds
    private val invalidated = AtomicBoolean(false)

    override fun initializeSingle(): Single<InitializeAction> = Single.just(InitializeAction.LAUNCH_INITIAL_REFRESH)

    override fun loadSingle(
        loadType: LoadType,
        state: PagingState<Int, DiskItem>
    ): Single<MediatorResult> {
        return Single.just(loadType)
            .flatMap {
                // REFRESH restarts at offset 0. PREPEND passes -1, so loadPage only reports the
                // end. APPEND resumes after the rows already stored.
                when (it) {
                    LoadType.REFRESH -> Single.just(0)
                    LoadType.PREPEND -> Single.just(-1)
                    LoadType.APPEND -> loadInitialKey()
                }
            }
            .flatMap {
                // Errors from loadPage go through its doOnError before onErrorReturn turns them
                // into MediatorResult.Error, so the invalidated flag still sees them.
                loadPage(state, loadType, it)
            }
            .onErrorReturn { MediatorResult.Error(it) }
            .subscribeOn(Schedulers.io())
    }

    private fun loadInitialKey(): Single<Int> {
        if (invalidated.get()) return Single.just(-1)
        // The count of stored "recent" rows becomes the next offset, and a failed or empty count
        // becomes -1, which ends appending rather than failing the load.
        return repository.countItems("recent", sortOrder, sortType)
            .onErrorReturnItem(-1)
            .toSingle(-1)
    }

    private fun loadPage(
        state: PagingState<Int, DiskItem>,
        loadType: LoadType,
        key: Int
    ): Single<MediatorResult> {
        // A key of -1 means there is nothing more to load
        if (key == -1) {
            return Single.just(MediatorResult.Success(true))
        }

        val pageSize = state.config.pageSize

        return repository.fetchRecentItemPage(sortType, sortOrder, this.filterSet, key, pageSize)
            .flatMap { pageHolder ->
                var nextKey: Int? = pageHolder.offset + pageSize
                // Paging stops at the server total or at limit, whichever comes first. With offset
                // 40, pageSize 20, count 100 and limit 50, nextKey would be 60, which is not below
                // the limit, so it becomes null.
                if (nextKey!! >= pageHolder.count || nextKey >= limit) {
                    nextKey = null
                }
                val endOfPaginationReached = pageHolder.count == 0 || nextKey == null

                // Positions are absolute indexes, so a page at offset 40 writes 40, 41 and so on.
                val mediaItems = pageHolder.data.mapIndexed { index, item ->
                    DiskTreeObject("recent", item.id, pageHolder.offset + index)
                }
                val pageRemoteKey = DiskRemoteKeyObject(
                    "recent",
                    nextKey?.let { System.currentTimeMillis() },
                    nextKey
                )
                return@flatMap repository.shareItems(
                    pageHolder.data,
                    loadType == LoadType.REFRESH,
                    {
                        repository.clearFolder("recent")
                        repository.deleteItem("recent")
                    },
                    {
                        // At the end the stored key is removed. Otherwise the new key is saved,
                        // and in both cases the tree rows are written afterwards.
                        if (endOfPaginationReached) {
                            repository.deleteItem("recent")
                        } else {
                            repository.saveItem(pageRemoteKey)
                        }
                        repository.updateItems(mediaItems)
                    })
                    .andThen(Single.just<MediatorResult>(MediatorResult.Success(endOfPaginationReached)))
            }
            .doOnError { e -> if (loadType == LoadType.REFRESH) invalidated.set(true) }
            .doOnSuccess { if (loadType == LoadType.REFRESH) invalidated.set(false) }
    }

}
