package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The newest app version for one platform ("android", ...).
 */
data class ResponseVersion(
    @SerializedName("os")
    val os: String?,
    @SerializedName("version")
    val version: String?
)
