/*
 * Gson request body pairing a required push token with an optional device id, serialized as
 * push_token and device_id.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestSendFirebaseToken(@SerializedName("push_token")
                                    val pushToken: String,
                                    @SerializedName("device_id")
                                    val deviceId: String?)
