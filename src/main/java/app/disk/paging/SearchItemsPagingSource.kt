/*
 * Pages search results for a term and tags by offset through an Rx paging source that runs on the
 * IO scheduler. Each load turns its params into a start offset and fetches one page. The page's
 * offset and total give the prev and next keys. A refresh records the total in lastTotalCount, and
 * appends and prepends compare their totals against it.
 */
package app.disk.paging

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SearchItemsPagingSource(
    private val searchTerm: String?,
    private val tags: List<String>?,
    private val repository: DiskRepository,
    private val sortOrder: SortOrder,
    private val sortType: SortType,
    private val filterSet: Set<FileItem.Type>,
) : RxPagingSource<Int, DiskItem>() {

    // Total count seen by the last refresh; later pages with another total are invalid
    private var lastTotalCount: Int = 0

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, DiskItem>> {
        val pageSize = params.loadSize
        // A prepend steps back one page from its key, clamped at 0, so a key of 30 with loadSize
        // 20 starts at 10.
        val start = when (params) {
            is LoadParams.Append -> params.key
            is LoadParams.Refresh -> (params.key ?: 0)
            is LoadParams.Prepend -> (params.key - pageSize).coerceAtLeast(0)
        }

        return repository.fetchTaggedItemPage(
            searchTerm, tags, sortType, sortOrder,
            this.filterSet, start, pageSize)
            .map<LoadResult<Int, DiskItem>> { pageHolder ->
                val endOfPaginationReached = pageHolder.count == 0 || pageHolder.data.isEmpty()
                val prevKey = if (pageHolder.offset > 0) pageHolder.offset else null
                val nextKey = (pageHolder.offset + pageSize).let {
                    if (it < pageHolder.count && !endOfPaginationReached) it else null
                }

                // A refresh always yields a page and stores its total. An append or prepend yields
                // a page only when its total matches the stored one or the list has ended, and
                // otherwise returns Invalid, which makes Paging reload.
                val totalCountChanged = when (params) {
                    is LoadParams.Prepend, is LoadParams.Append -> pageHolder.count == lastTotalCount || endOfPaginationReached
                    is LoadParams.Refresh -> {
                        lastTotalCount = pageHolder.count
                        true
                    }
                }

                // With count 95, offset 80 and pageSize 20, itemsAfter is clamped from -5 to 0.
                // The offset is used as itemsBefore.
                val itemsAfter = (pageHolder.count - (pageHolder.offset + pageSize)).coerceAtLeast(0)
                val offset = pageHolder.offset

                return@map if (totalCountChanged) {
                    LoadResult.Page(pageHolder.data, prevKey, nextKey,
                        offset, itemsAfter)
                } else {
                    LoadResult.Invalid<Int, DiskItem>()
                }
            }
            .onErrorReturn { LoadResult.Error(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * prevKey holds a page's own offset, so a refresh restarts at the start of the page nearest
     * the anchor, or at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, DiskItem>): Int? = state.anchorPosition?.let {
        val closestPage = state.closestPageToPosition(it)
        closestPage?.let { page -> page.prevKey ?: 0 }
    }
}
