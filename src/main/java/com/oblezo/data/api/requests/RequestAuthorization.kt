/*
 * Carries the body of an authorization-code token request, serialized by Gson under the snake_case
 * keys in the annotations, with device details nested as a device_info object built from
 * RequestDeviceInfo.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * Fields are private, so Kotlin code can only build, copy and compare instances while Gson reads
 * them by reflection; identityId sits before required parameters, so skipping it needs named
 * arguments.
 */
data class RequestAuthorization(
    @SerializedName("grant_type")
    private val grantType: String,
    @SerializedName("code")
    private val code: String,
    @SerializedName("client_id")
    private val clientId: String,
    @SerializedName("redirect_uri")
    private val redirectUri: String,
    @SerializedName("identity_id")
    private val identityId: String? = null,
    @SerializedName("device_info")
    private val requestDeviceInfo: RequestDeviceInfo
) {
    // Builds the device info from its separate parts
    constructor(
        grantType: String,
        code: String,
        clientId: String,
        redirectUri: String,
        identityId: String? = null,
        osVersion: String,
        appVersion: String,
        manufactureDeviceName: String? = null
    ) : this(grantType,code,clientId,redirectUri,identityId,RequestDeviceInfo(osVersion,appVersion,manufactureDeviceName))
}
