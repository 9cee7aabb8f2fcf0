/*
 * Pages tag names matching a search term by offset through an Rx paging source that runs on the IO
 * scheduler. Each load fetches one page from the computed start and derives its keys from the
 * page's offset and total. A refresh stores the total, and later appends and prepends check their
 * totals against it.
 */
package app.disk.paging

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SearchTagsPagingSource(
    private val searchTerm: String,
    private val repository: DiskRepository,
) : RxPagingSource<Int, String>() {

    // Total count seen by the last refresh; later pages with another total are invalid
    private var lastTotalCount: Int = 0

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, String>> {
        val pageSize = params.loadSize
        // Refresh without a key starts at 0. Prepend steps back one loadSize, clamped at 0.
        val start = when (params) {
            is LoadParams.Append -> params.key
            is LoadParams.Refresh -> (params.key ?: 0)
            is LoadParams.Prepend -> (params.key - pageSize).coerceAtLeast(0)
        }

        return repository.fetchTagsPage(searchTerm, start, pageSize)
            .map<LoadResult<Int, String>> { pageHolder ->
                val endOfPaginationReached = pageHolder.count == 0 || pageHolder.data.isEmpty()
                val prevKey = if (pageHolder.offset > 0) pageHolder.offset else null
                val nextKey = (pageHolder.offset + pageSize).let {
                    if (it < pageHolder.count && !endOfPaginationReached) it else null
                }

                // Appends and prepends whose total differs from the last refresh return Invalid
                // unless the list has ended, which makes Paging reload from scratch.
                val totalCountChanged = when (params) {
                    is LoadParams.Prepend, is LoadParams.Append -> pageHolder.count == lastTotalCount || endOfPaginationReached
                    is LoadParams.Refresh -> {
                        lastTotalCount = pageHolder.count
                        true
                    }
                }

                // Counts the rows after this page, floored at 0. The page's offset is used as
                // itemsBefore.
                val itemsAfter = (pageHolder.count - (pageHolder.offset + pageSize)).coerceAtLeast(0)
                val offset = pageHolder.offset

                return@map if (totalCountChanged) {
                    LoadResult.Page(pageHolder.data, prevKey, nextKey,
                        offset, itemsAfter)
                } else {
                    LoadResult.Invalid<Int, String>()
                }
            }
            .onErrorReturn { LoadResult.Error(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * This returns the nearest page's prevKey, which is null for the first page, so the refresh
     * then starts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, String>): Int? = state.anchorPosition?.let {
        val closestPage = state.closestPageToPosition(it)
        closestPage?.prevKey
    }
}
