/*
 * Request body with a push token, where deviceId is nullable and platformType defaults to null.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestSendPushToken(
    @SerializedName("push_token")
    val pushToken: String,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("platform_type")
    val platformType: String? = null
)
