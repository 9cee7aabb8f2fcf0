package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse
import com.google.gson.annotations.SerializedName

/**
 * The device record a push token was registered under.
 */
class ResponseSendPushToken : AbsResponse<ResponseSendPushToken.Device>() {

    data class Device(
        @SerializedName("id")
        val id: String?
    )
}
