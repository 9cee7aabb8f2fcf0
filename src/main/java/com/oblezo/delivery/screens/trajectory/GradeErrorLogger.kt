package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

/**
 * Passes the error to Timber.e with a fixed label naming the grade subscription.
 */
internal object GradeErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error, "subscribeForTrajectoryGrade")
}
