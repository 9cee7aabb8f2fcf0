/*
 * Ignores the disposable it receives and marks the model's loading subject as loading true.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.rxjava3.disposables.Disposable

internal class SetLoadingState(private val model: TrajectoryViewModel) :
    (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        model.getLoadingSubject().onLoading(true)
    }
}
