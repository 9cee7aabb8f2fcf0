/*
 * Describes the client device that RequestAuthorization nests under device_info.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * type defaults to mobile and name may be null, while os and app_version must be given.
 */
data class RequestDeviceInfo(
    @SerializedName("os")
    private val osVersion: String,
    @SerializedName("app_version")
    private val appVersion: String,
    @SerializedName("name")
    private val manufactureDeviceName: String? = null,
    @SerializedName("type")
    private val type:String = "mobile"
)
