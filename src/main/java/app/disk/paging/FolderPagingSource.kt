/*
 * Mirrors one folder's listing from the server into local storage page by page, as an RxJava
 * Paging remote mediator; a null folderId is stored under a fixed root key. Refresh starts at
 * offset 0, append at the stored item count, and each fetch asks for initialLoadSize or pageSize
 * items. The items are passed to the repository with positioned tree rows and a remote key. A 403
 * or 404 from the server is handled as an empty folder instead of an error. After a failed
 * refresh, the shared refreshFailed flag makes appends report the end without fetching, until a
 * refresh succeeds.
 */
package app.disk.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import app.disk.DiskRemoteKeyObject
import app.disk.DiskTreeObject
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.DiskItemPageHolder
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import retrofit2.HttpException
import androidx.paging.rxjava2.RxRemoteMediator
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.net.HttpURLConnection

@OptIn(ExperimentalPagingApi::class)
internal class FolderPagingSource(
    private val repository: DiskRepository,
    private val folderId: String?,
    private val sortOrder: SortOrder,
    private val sortType: SortType,
    private val filterSet: Set<FileItem.Type>
) : RxRemoteMediator<Int, DiskItem>() {

    /**
     * Key for local storage; the server call still receives the raw folderId, which may be null.
     */
    private val folderKey = folderId ?: ROOT_KEY

    /**
     * Set by a failed REFRESH and cleared by a successful one; read only when choosing the APPEND
     * key.
     */
    private val refreshFailed = AtomicBoolean(false)

    override fun initializeSingle(): Single<InitializeAction> {
        return Single.just(InitializeAction.LAUNCH_INITIAL_REFRESH)
    }

    override fun loadSingle(loadType: LoadType, state: PagingState<Int, DiskItem>): Single<MediatorResult> {
        // Errors from any step become MediatorResult.Error instead of failing the Single; work
        // runs on the io scheduler.
        return Single.just(loadType)
            .flatMap { loadKey(it) }
            .flatMap { key -> loadPage(loadType, state, key) }
            .onErrorReturn { throwable -> MediatorResult.Error(throwable) }
            .subscribeOn(Schedulers.io())
    }

    private fun loadKey(loadType: LoadType): Single<Int> {
        return when (loadType) {
            // A refresh always starts at offset 0; PREPEND never fetches, since pages are only
            // added at the end.
            LoadType.REFRESH -> Single.just(0)
            LoadType.PREPEND -> Single.just(-1)
            LoadType.APPEND -> getAppendKey()
        }
    }

    /**
     * Appends resume at the number of items already stored for this folder; an empty count gives
     * -1 and ends paging.
     */
    private fun getAppendKey(): Single<Int> {
        if (refreshFailed.get()) {
            return Single.just(-1)
        }

        return repository.countItems(folderKey, sortOrder, sortType)
            .toSingle(-1)
    }

    private fun loadPage(
        loadType: LoadType,
        state: PagingState<Int, DiskItem>,
        key: Int
    ): Single<MediatorResult> {
        // -1 stands for a load that has nothing to fetch
        if (key == -1) {
            return Single.just<MediatorResult>(MediatorResult.Success(true))
        }

        val limit = when (loadType) {
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return repository.fetchItemPageInFolder(folderId, sortType, sortOrder, filterSet, key, limit)
            .map { page -> Pair(loadType == LoadType.REFRESH, page) }
            .onErrorResumeNext { throwable: Throwable ->
                // A 403 or 404 is turned into an empty page with the clean flag set
                if (throwable is HttpException && (throwable.code() == HttpURLConnection.HTTP_FORBIDDEN || throwable.code() == HttpURLConnection.HTTP_NOT_FOUND)) {
                    // The substitute page carries clean=true even on APPEND. Its count of 0 makes
                    // endOfPagination true, so the end branch deletes the folder's remote key and
                    // no rows are written.
                    Single.just(Pair(true, DiskItemPageHolder(0, 0, emptyList())))
                } else {
                    Single.error(throwable)
                }
            }
            .flatMap { result -> buildPageSingle(limit, result) }
            .doOnError { if (loadType == LoadType.REFRESH) refreshFailed.set(true) }
            .doOnSuccess { if (loadType == LoadType.REFRESH) refreshFailed.set(false) }
    }

    private fun buildPageSingle(limit: Int, result: Pair<Boolean, DiskItemPageHolder>): SingleSource<MediatorResult> {
        val clean = result.first
        val pageHolder = result.second

        // With offset 0, limit 50 and count 120, the next key is 50. With offset 100 it would be
        // 150, which is at least 120, so nextKey is null and paging ends.
        val offset = pageHolder.offset + limit
        val nextKey = if (offset >= pageHolder.count) null else offset
        val endOfPagination = pageHolder.count == 0 || nextKey == null
        // Positions are absolute, page offset plus index, so later pages sort after earlier ones.
        val treeBatch = pageHolder.data.mapIndexed { index, item ->
            DiskTreeObject(folderKey, item.id, pageHolder.offset + index)
        }

        val updatedTimestamp = if (nextKey != null) System.currentTimeMillis() else null
        val remoteKey = DiskRemoteKeyObject(folderKey, updatedTimestamp, nextKey)
        // The first block removes the folder's stored tree and remote key. The second saves or
        // deletes the remote key depending on whether more pages remain, then writes the tree
        // rows.
        return repository.shareItems(
            pageHolder.data,
            clean,
            {
                repository.clearFolder(folderKey)
                repository.deleteItem(folderKey)
            },
            {
                if (endOfPagination) {
                    repository.deleteItem(folderKey)
                } else {
                    repository.saveItem(remoteKey)
                }
                repository.updateItems(treeBatch)
            }
        ).andThen(Single.just<MediatorResult>(MediatorResult.Success(endOfPagination)))
    }

    companion object {
        private const val ROOT_KEY = "root"
    }
}
