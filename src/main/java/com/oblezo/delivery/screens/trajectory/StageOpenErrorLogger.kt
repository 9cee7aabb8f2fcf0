package com.oblezo.delivery.screens.trajectory

import logging.Logger

/**
 * Logs under the subscription name; the error is not rethrown.
 */
internal object StageOpenErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error, "subscribeForStageOpened()")
    }
}
