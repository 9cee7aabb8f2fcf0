/*
 * Gson maps one session entry, reading the JSON key id into sessionId and description into a
 * nested ResponseSessionItem.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class UserSessionItem(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("description")
    val description: ResponseSessionItem,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("id")
    val sessionId: String,
)
