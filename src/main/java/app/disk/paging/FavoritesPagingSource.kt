package app.disk.paging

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
import un.v_2
import un.z_2
import wo.a_2
import paging2.d_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the favourites list in local storage under the single key FAVORITES_KEY. Page keys are Int
 * offsets, and -1 means nothing to load.
 */
internal class FavoritesPagingSource(
    private val repository: DiskRepository,
    private val sortOrder: SortOrder,
    private val sortType: SortType,
    private val filterSet: Set<FileItem.Type>,
    private val initialKey: Int = 0
) : d_2<Int, DiskItem>() {

    /**
     * Set when a refresh fails and cleared when one succeeds. While it is set, APPEND gets -1 and
     * ends without fetching.
     */
    private val refreshFailed = AtomicBoolean(false)

    override fun c(): v_2<InitializeAction> {
        return v_2.x(InitializeAction.LAUNCH_INITIAL_REFRESH)
    }

    override fun d(loadType: LoadType, state: PagingState<Int, DiskItem>): v_2<MediatorResult> {
        return v_2.x(loadType)
            .r { loadKey(it) }
            .r { key -> loadPage(loadType, state, key) }
            .C { throwable -> MediatorResult.Error(throwable) }
            .J(a_2.c())
    }

    private fun loadKey(loadType: LoadType): v_2<Int> {
        return when (loadType) {
            LoadType.REFRESH -> v_2.x(initialKey)
            // Only appends are loaded, so a prepend always ends at once as Success(true).
            LoadType.PREPEND -> v_2.x(-1)
            LoadType.APPEND -> getAppendKey()
        }
    }

    private fun getAppendKey(): v_2<Int> {
        if (refreshFailed.get()) {
            return v_2.x(-1)
        }

        // The append offset is the number of rows already stored for this key, with -1 as the
        // fallback value.
        return repository.countItems(FAVORITES_KEY, sortOrder, sortType)
            .U(-1)
    }

    private fun loadPage(
        loadType: LoadType,
        state: PagingState<Int, DiskItem>,
        key: Int
    ): v_2<MediatorResult> {
        // -1 stands for a load that has nothing to fetch
        if (key == -1) {
            return v_2.x<MediatorResult>(MediatorResult.Success(true))
        }

        val limit = when (loadType) {
            // nextKey is computed from this same limit, so a refresh using initialLoadSize
            // advances by that size, not by pageSize.
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return repository.fetchItemPage(sortType, sortOrder, filterSet, key, limit)
            .r { pageHolder -> toPageResult(limit, loadType, pageHolder) }
            .l { throwable -> if (loadType == LoadType.REFRESH) refreshFailed.set(true) }
            .n { if (loadType == LoadType.REFRESH) refreshFailed.set(false) }
    }

    private fun toPageResult(
        limit: Int,
        loadType: LoadType,
        pageHolder: DiskItemPageHolder
    ): z_2<MediatorResult> {
        // With offset 0, limit 60 and count 45, this gives 60, which is not below 45, so nextKey
        // is null and pagination ends. With count 100, nextKey is 60.
        val offset = pageHolder.offset + limit
        val nextKey = if (offset >= pageHolder.count) null else offset
        val endOfPagination = pageHolder.count == 0 || nextKey == null
        // Positions continue from the page offset: offset 60 with 20 items gives 60..79.
        val treeBatch = pageHolder.data.mapIndexed { index, item ->
            DiskTreeObject(FAVORITES_KEY, item.id, pageHolder.offset + index)
        }

        // A timestamp is only kept while another page remains.
        val updatedTimestamp = if (nextKey != null) System.currentTimeMillis() else null
        val remoteKey = DiskRemoteKeyObject(FAVORITES_KEY, updatedTimestamp, nextKey)

        return repository.shareItems(
            pageHolder.data,
            loadType == LoadType.REFRESH,
            doOnClean = {
                repository.clearFolder(FAVORITES_KEY)
                repository.deleteItem(FAVORITES_KEY)
            },
            doOnUpdate = {
                if (endOfPagination) {
                    // After the last page the remote key row is removed. Otherwise it is saved
                    // with nextKey.
                    repository.deleteItem(FAVORITES_KEY)
                } else {
                    repository.saveItem(remoteKey)
                }
                repository.updateItems(treeBatch)
            }
        ).h(v_2.x<MediatorResult>(MediatorResult.Success(endOfPagination)))
    }

    companion object {
        private const val FAVORITES_KEY = "favorite"
    }
}
