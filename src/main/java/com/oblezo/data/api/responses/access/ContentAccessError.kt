package com.oblezo.data.api.responses.access

import serialization.SerializedKey

/**
 * type is nullable with a null default; callers must handle its absence.
 */
data class ContentAccessError(
    @SerializedKey("type")
    val type: String? = null,
)
