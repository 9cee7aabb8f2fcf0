package com.oblezo.data.api.responses

import serialization.JsonName

/**
 * Both fields may be null; status stays raw text, not a fixed set.
 */
data class ResponseUpdatedEntityItem(
    @JsonName("id") val id: String?,
    @JsonName("status") val status: String?,
)
