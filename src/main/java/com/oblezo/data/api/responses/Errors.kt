/*
 * Gson model for an error reply: a message and send interval.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("send_interval")
    val sendInterval: Int = 0,
    @SerializedName("error")
    val error: String = ""
)
