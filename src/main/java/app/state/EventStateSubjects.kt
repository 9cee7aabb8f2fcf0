/*
 * Holds a screen's state as three streams, where event is a BehaviorSubject, so the last failure
 * passed to failWith is replayed to anyone who subscribes later.
 */
package app.state

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class EventStateSubjects<T : Any, E : Any> {
    val data: Subject<T> = BehaviorSubject.create()
    val event: Subject<E> = BehaviorSubject.create()
    val loading: Subject<Boolean> = BehaviorSubject.createDefault(false)

    fun failWith(error: E) {
        setLoading(false)
        this.event.onNext(error)
    }

    fun setLoading(isLoading: Boolean) {
        loading.onNext(isLoading)
    }

    fun publish(newValue: T) {
        setLoading(false)
        data.onNext(newValue)
    }
}
