package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * Marks a task done or not.
 */
data class RequestTaskResult(
    @SerializedName("is_completed")
    val isCompleted: Boolean
)
