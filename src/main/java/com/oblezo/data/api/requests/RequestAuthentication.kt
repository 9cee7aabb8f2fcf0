package com.oblezo.data.api.requests

import om.c_2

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
    @c_2("username")
    private val userName: String? = null,
    @c_2("password")
    private val password: String? = null,
    @c_2("namespace")
    private val namespace: String? = null,
    @c_2("is_crypted")
    private val isEncrypted: Boolean = true,
    @c_2("device_info")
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
        pushToken: String? = null
    ) : this(
        userName = userName,
        password = password,
        namespace = namespace,
        isEncrypted = true,
        deviceInfo = RequestDeviceInfo(
            osVersion = osVersion,
            appVersion = appVersion,
            pushToken = pushToken
        )
    )
}
