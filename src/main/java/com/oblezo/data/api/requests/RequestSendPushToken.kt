package com.oblezo.data.api.requests

import serialization.FieldName

/**
 * deviceId has no default and must be passed even when null; platformType defaults to null.
 */
data class RequestSendPushToken(
    @FieldName("push_token")
    val pushToken: String,
    @FieldName("device_id")
    val deviceId: String?,
    @FieldName("platform_type")
    val platformType: String? = null
)
