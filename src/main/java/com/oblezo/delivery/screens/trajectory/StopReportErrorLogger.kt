package com.oblezo.delivery.screens.trajectory

import logging.Logger

internal object StopReportErrorLogger : (Throwable) -> Unit {
    /**
     * Logs under the subscription name; the error is not rethrown.
     */
    override fun invoke(error: Throwable) {
        Logger.error(error, "subscribeForStopLessonCompletedReportSent()")
    }
}
