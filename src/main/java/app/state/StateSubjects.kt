/*
 * Screen state streams with Throwable errors: data and loading replay their latest value, while
 * error does not. Calling setLoading with no argument marks loading as started; publish and
 * failWith end it.
 */
package app.state

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class StateSubjects<T : Any> {
    val data: Subject<T> = BehaviorSubject.create()
    val error: Subject<Throwable> = PublishSubject.create()
    val loading: Subject<Boolean> = BehaviorSubject.createDefault(false)

    fun failWith(error: Throwable) {
        setLoading(false)
        this.error.onNext(error)
    }

    fun setLoading(isLoading: Boolean = true) {
        loading.onNext(isLoading)
    }

    fun publish(newValue: T) {
        setLoading(false)
        data.onNext(newValue)
    }
}
