/*
 * Adds flow extensions to a paging adapter that report whether its list is empty and, together
 * with load state, whether an empty or error placeholder should show. The item count is read on
 * each page update and also emitted once on start.
 */
package app.util2

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

internal fun <T : Any, VH: RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.isEmpty(): Flow<Boolean> {
    return itemsCountFlow().map { it <= 0 }
}

internal fun <T : Any, VH: RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.isEmptyOrError(): Flow<EmptyState> {
    val isEmpty = isEmpty().distinctUntilChanged()
    val isError = loadStateFlow
        .filter { it.hasError || it.isIdle }
        .map {
            // This counts as a settled state when refresh failed, or when refresh finished and
            // both ends report that no more pages remain.
            it.refresh is LoadState.Error ||
                (it.refresh is LoadState.NotLoading && it.append.endOfPaginationReached && it.prepend.endOfPaginationReached)
        }

    // combine emits only after both flows have emitted at least once, then again on every change
    // of either.
    val combinedFlags = isEmpty.combine(isError, ::Pair)

    // An empty list that is still loading emits nothing
    return combinedFlags
        .mapNotNull { (isEmpty, isError) ->
            when {
                isEmpty -> if (isError) EmptyState.EmptyOrError.INSTANCE else null
                else -> EmptyState.NotEmpty.INSTANCE
            }
        }
}

internal fun <T: Any, VH: RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.itemsCountFlow(): Flow<Int> {
    return onPagesUpdatedFlow
        .map { itemCount }
        .onStart {emit(itemCount)}
}
