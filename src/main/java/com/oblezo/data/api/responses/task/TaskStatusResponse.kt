package com.oblezo.data.api.responses.task

import om.c_2

/**
 * Counts default to 0; nothing requires overdue, in_progress and completed to sum to total.
 */
data class TaskStatusResponse(@c_2("meta") val taskMeta: TaskMeta){

    data class TaskMeta(@c_2("total") val total: Int = 0,
                   @c_2("overdue") val overdue: Int = 0,
                   @c_2("in_progress") val inProgress: Int = 0,
                   @c_2("completed") val completed: Int = 0)
}
