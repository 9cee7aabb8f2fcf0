/*
 * Timer settings with minutes and seconds as strings, and every parameter defaulted so that fields
 * missing from the JSON stay false and "00".
 */
package com.oblezo.data.api.cardspecials

import com.google.gson.annotations.SerializedName

data class TimerSpecial(
    @SerializedName("active")
    val active: Boolean? = false,
    @SerializedName("minutes")
    val minutes: String? = "00",
    @SerializedName("seconds")
    val seconds: String? = "00",
)
