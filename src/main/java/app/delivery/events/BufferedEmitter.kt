/*
 * Buffers events emitted while nobody is subscribed and replays them to the next subscriber ahead
 * of live ones. emit forwards to the subject only when it has an observer and otherwise appends to
 * the buffer. observable chains the buffer in front of the subject, logs through Timber only when
 * debug is set, and empties the buffer on dispose.
 */
package app.delivery.events

import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

internal class BufferedEmitter<T : Any>(private val debug: Boolean = false) {

    /**
     * Filled only while the subject has no observers; it is iterated afresh at each subscription.
     */
    private val buffer = mutableListOf<T>()
    private val subject = BehaviorSubject.create<T>()

    //region Properties

    val observable: Observable<T>

    //endregion

    //region Init's
    init {
        //process buffered events and reset buffer if process is finished

        observable =
                subject.startWith(Observable.fromIterable(buffer))
                        .doOnSubscribe { x -> x.deliver(this::logSubscription) }
                        .doOnEach { x -> x.deliverEvent(this::logEvent) }
                        .doOnDispose {
                            // Clearing here stops a later subscriber from replaying events the
                            // disposed one already received.
                            disposeBuffer()
                        }
    }

    //endregion

    //region Methods

    fun emit(event: T) {
        // Example: emit(A) with no subscriber buffers A; a subscribe then replays A, and a later
        // emit(B) goes straight to the subject.
        if (subject.hasObservers())
            {
                if (debug) Timber.d("event = $event emit next")
                subject.onNext(event)
            } else {
                if (debug) Timber.d("event = $event buffered")
                buffer.add(event)
        }
    }

    private fun logSubscription(dis: Disposable) {
        if (debug) Timber.d("subscribe buffered items ${buffer.size}")
    }

    private fun logEvent(o: Notification<T>) {
        if (debug) Timber.d(o.toString())
    }

    private fun disposeBuffer() {
        if (debug) Timber.d("dispose, buffered items ${buffer.size}")
        buffer.clear()
    }

    //endregion

    //region Extensions

    private inline fun <E> E.deliver(l: (E) -> Unit) {
        l(this)
    }

    private inline fun <E> E.deliverEvent(l: (E) -> Unit) {
        l(this)
    }

    //endregion

}
