package utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One value of a flow together with the value before it (null for the first). */
data class Change<T>(val previous: T?, val current: T)

/** Pairs every value with the one emitted before it. */
fun <T> Flow<T>.withPrevious(): Flow<Change<T>> = flow {
    var previous: T? = null
    collect { value ->
        emit(Change(previous, value))
        previous = value
    }
}
