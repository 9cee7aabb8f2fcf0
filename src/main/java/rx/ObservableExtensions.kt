package rx

import io.reactivex.Observable

/**
 * Helpers over RxJava 2 observables that the trajectory screen uses.
 */
object ObservableExtensions {
    /** Pairs every value with the one emitted before it (null for the first). */
    fun <T : Any> withPrevious(source: Observable<T>): Observable<Pair<T?, T>> =
        source.scan(Pair<T?, T?>(null, null)) { last, current -> Pair(last.second, current) }
            .skip(1)
            .map { (previous, current) -> Pair(previous, current!!) }
}
