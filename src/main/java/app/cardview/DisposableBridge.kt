package app.cardview

import io.reactivex.disposables.Disposables

/**
 * The card screens subscribe to RxJava 3 streams (file lists, player and navigation states) but
 * keep their subscriptions in the RxJava 2 containers of BaseActivity, BaseFragment and
 * BasePresenter; this wraps an RxJava 3 subscription so that those containers end it.
 */
fun io.reactivex.rxjava3.disposables.Disposable.asRx2(): io.reactivex.disposables.Disposable =
    Disposables.fromAction(this::dispose)
