/*
 * Logs each error via Timber.e, tagging the message with the event passed at construction.
 */
package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

internal class ErrorEventLogger(
    private val event: TrajectoryViewModel.UpdateFeedLessonsStatsEvent
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error, "error event =$event")
    }
}
