package com.oblezo.data.api.responses.progress

import serialization.JsonName

/**
 * Training progress data.
 */
data class ResponseTrainingProgressItem(
    @JsonName("training_id") val trainingId: String,
    @JsonName("task_id") val taskId: String?,
    @JsonName("completed") val completed: Int,
    @JsonName("total") val total: Int,
    @JsonName("percentage") val percentage: Int
)
