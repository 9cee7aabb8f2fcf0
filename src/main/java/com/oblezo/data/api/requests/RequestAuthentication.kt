package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * Authentication request payload.
 *
 * @property userName The user's login name
 * @property password The user's password
 * @property namespace The namespace the user logs in to
 * @property isEncrypted Whether the credentials are encrypted (defaults to true)
 * @property deviceInfo Extended device information
 */
data class RequestAuthentication(
    @SerializedName("username")
    private val userName: String? = null,
    @SerializedName("password")
    private val password: String? = null,
    @SerializedName("namespace")
    private val namespace: String? = null,
    @SerializedName("is_crypted")
    private val isEncrypted: Boolean = true,
    @SerializedName("device_info")
    private val deviceInfo: RequestDeviceInfo
) {
    /**
     * Convenience constructor creating RequestDeviceInfo internally.
     */
    constructor(
        userName: String? = null,
        password: String? = null,
        namespace: String? = null,
        osVersion: String,
        appVersion: String,
        manufactureDeviceName: String? = null
    ) : this(
        userName = userName,
        password = password,
        namespace = namespace,
        isEncrypted = true,
        deviceInfo = RequestDeviceInfo(
            osVersion = osVersion,
            appVersion = appVersion,
            manufactureDeviceName = manufactureDeviceName
        )
    )
}
