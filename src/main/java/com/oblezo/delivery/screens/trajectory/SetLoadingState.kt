package com.oblezo.delivery.screens.trajectory

import pm.c_2

internal class SetLoadingState(private val model: TrajectoryViewModel) :
    (c_2) -> Unit {
    /**
     * Ignores its argument and only switches the loading flag on.
     */
    override fun invoke(it: c_2) {
        model.getLoadingSubject().onLoading(true)
    }
}
