package com.oblezo.delivery.screens.trajectory

import tp.a_2

/**
 * Logs the error together with the event's string form, so the failing update can be identified.
 */
internal class ErrorEventLogger(
    private val event: TrajectoryViewModel.UpdateStatsEvent
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.c(error, "error event =$event")
    }
}
