package app.search

/**
 * RxBinding 4 emits on RxJava 3; the search screen and its view model work on RxJava 2.
 */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toV2(): io.reactivex.Observable<T> =
    io.reactivex.Observable.create { emitter ->
        val subscription = subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
        emitter.setCancellable(subscription::dispose)
    }
