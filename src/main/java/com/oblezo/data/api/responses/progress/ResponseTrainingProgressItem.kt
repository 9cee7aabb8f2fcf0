package com.oblezo.data.api.responses.progress

import com.google.gson.annotations.SerializedName

/**
 * Training progress data.
 */
data class ResponseTrainingProgressItem(
    @SerializedName("training_id") val trainingId: String,
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("completed") val completed: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("percentage") val percentage: Int
)
