package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The device and place of one log-in session.
 */
data class ResponseSessionItem(
    @SerializedName("app_version")
    val appVersion: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("ip")
    val ip: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("os")
    val os: String?,
    @SerializedName("type")
    val type: String?,
)
