/*
 * Turns a stream into pairs of the previous and current values by scanning each item against the
 * one before it.
 */
package app.util2

import io.reactivex.Maybe
import io.reactivex.Observable

object PairwiseOperators {

    /**
     * Operator to generate a Pair where the first
     * result is the previous input and the
     * second result is the current input
     *
     */


    fun <T> Observable<T>.pairwiseNullable(): Observable<Pair<T?, T?>> =
        this.map { value -> Pair<T?, T?>(null, value) }
            .scan(Pair<T?, T?>(null, null)) { last, current -> Pair(last.second, current.second) }
            .flatMapMaybe { previousToCurrentPair ->
             when(previousToCurrentPair.second) {
                 // Drops the (null, null) seed that scan emits first; for inputs 1, 2, 3 the
                 // result is (null, 1), (1, 2), (2, 3).
                 null -> Maybe.empty();
                 else-> Maybe.just(Pair(previousToCurrentPair.first, previousToCurrentPair.second))
             }
            }

    fun <T> Observable<T>.pairwiseNonNull(): Observable<Pair<T, T>> =
        this.map { value -> Pair<T?, T?>(null, value) }
            .scan(Pair<T?, T?>(null, null)) { last, current -> Pair(last.second, current.second) }
            .flatMapMaybe { previousToCurrentPair ->
                val previous = previousToCurrentPair.first
                val current = previousToCurrentPair.second
                // Also drops the first pair, which has no previous value, so inputs 1, 2, 3 give
                // (1, 2), (2, 3).
                if (current == null || previous == null)
                    Maybe.empty()
                else
                    Maybe.just(Pair(previous, current))
            }

}
