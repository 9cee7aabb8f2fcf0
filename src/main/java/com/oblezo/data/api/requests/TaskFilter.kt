package com.oblezo.data.api.requests

import logging.Logger
import serialization.JsonKey

sealed class TaskFilter(@field:JsonKey("status") val status: String) {

    /**
     * Each factory returns a shared object, so repeated calls give one instance.
     */
    companion object {
        fun overdue(): TaskFilter = OverdueTaskFilter
        fun completed(): TaskFilter = CompletedTaskFilter
        fun inProgress(): TaskFilter = InProgressTaskFilter
    }

    init {
        Logger.Default.log(": ")
    }
}
