/*
 * Logs errors through Timber.e under a fixed message naming the stop-lesson report subscription.
 */
package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

internal object StopReportErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error, "subscribeForStopLessonCompletedReportSent()")
    }
}
