/*
 * Turns a flow into a flow of History pairs holding each value and the one before it.
 */
package app.util2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.scan

/**
 * Dropping the null seed makes the first History have previousValue null. Equal consecutive pairs
 * are emitted once.
 */
internal fun <T : Any> Flow<T>.runningHistory(): Flow<History<T>> = this
    .scan<T, History<T>?>(null) { history, newValue -> History(history?.currentValue, newValue) }
    .filterNotNull()
    .distinctUntilChanged()
