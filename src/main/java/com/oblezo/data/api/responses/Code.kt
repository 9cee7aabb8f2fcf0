/*
 * Gson model for a code reply: an id plus two integer timings.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class Code(
    @SerializedName("send_interval")
    val sendInterval: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("expires_in")
    val expiresIn: Int
)
