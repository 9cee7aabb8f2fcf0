package com.oblezo.data.api.responses.progress

import serialization.JsonName

/**
 * All three fields are non-null and have no default values.
 */
data class ProcessingStatus(
    @JsonName("estimated_time") val estimatedTime: Int,
    @JsonName("progress") val progress: Int,
    @JsonName("status") val status: String
)
