package com.oblezo.data.api.responses

import serialization.SerializedKey

/**
 * JSON key "id" binds to sessionId; every field is required, with no defaults.
 */
data class UserSessionItem(
    @SerializedKey("created_at")
    val createdAt: String,
    @SerializedKey("description")
    val description: ResponseSessionItem,
    @SerializedKey("device_id")
    val deviceId: String,
    @SerializedKey("id")
    val sessionId: String,
)
