/*
 * Logs stage-open errors through Timber.e under a fixed message.
 */
package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

internal object StageOpenErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error, "subscribeForStageOpened()")
    }
}
