/*
 * Holds a screen's state as three streams: data replays its latest value to new subscribers, error
 * reaches only current subscribers, and loading starts as false. publish and failWith clear
 * loading before emitting.
 */
package app.state

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ErrorStateSubjects<V : Any, E : Any> {
    val data: Subject<V> = BehaviorSubject.create()
    val error: Subject<E> = PublishSubject.create()
    val loading: Subject<Boolean> = BehaviorSubject.createDefault(false)

    fun failWith(error: E) {
        setLoading(false)
        this.error.onNext(error)
    }

    fun setLoading(isLoading: Boolean) {
        loading.onNext(isLoading)
    }

    fun publish(newValue: V) {
        setLoading(false)
        data.onNext(newValue)
    }
}
