/*
 * Gson maps a processing status object: estimated_time and progress as Int, status as String.
 */
package com.oblezo.data.api.responses.progress

import com.google.gson.annotations.SerializedName

data class ProcessingStatus(
    @SerializedName("estimated_time") val estimatedTime: Int,
    @SerializedName("progress") val progress: Int,
    @SerializedName("status") val status: String
)
