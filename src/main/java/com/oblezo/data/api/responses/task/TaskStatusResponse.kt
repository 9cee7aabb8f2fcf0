/*
 * Holds task counts by status, read through Gson from a JSON object nested under the "meta" key.
 */
package com.oblezo.data.api.responses.task

import com.google.gson.annotations.SerializedName

data class TaskStatusResponse(@SerializedName("meta") val taskMeta: TaskMeta){

    /**
     * Each count defaults to 0 when its argument is omitted.
     */
    data class TaskMeta(@SerializedName("total") val total: Int = 0,
                   @SerializedName("overdue") val overdue: Int = 0,
                   @SerializedName("in_progress") val inProgress: Int = 0,
                   @SerializedName("completed") val completed: Int = 0)
}
