/*
 * Restricts a task query to one status, which Gson writes as the status field. The value comes
 * from one of three singleton objects.
 */
package com.oblezo.data.api.requests

import timber.log.Timber
import com.google.gson.annotations.SerializedName

sealed class TaskFilter(@field:SerializedName("status") val status: String) {

    companion object {
        /**
         * These factories return shared singletons, never new instances.
         */
        fun overdue(): TaskFilter = OverdueTaskFilter
        fun completed(): TaskFilter = CompletedTaskFilter
        fun inProgress(): TaskFilter = InProgressTaskFilter
    }

    init {
        Timber.d(": ")
    }
}

object OverdueTaskFilter : TaskFilter("overdue")

object InProgressTaskFilter : TaskFilter("in_progress")

object CompletedTaskFilter : TaskFilter("completed")
