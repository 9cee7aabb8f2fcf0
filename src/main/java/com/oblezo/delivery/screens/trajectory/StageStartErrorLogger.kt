package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

/**
 * Passes the error to Timber.e with a fixed label naming the stage-start call.
 */
internal object StageStartErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error, "startFirstAvailableLessonInStage() called")
}
