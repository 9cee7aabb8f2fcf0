/*
 * Device identity plus an OS label: an API version of "33" makes os "Android 33".
 */
package com.oblezo.domain.entity.device

data class DeviceInfo(val deviceId: String, private val androidApiVersion: String, val appVersion: String, val manufacture: String?) {
    val os = "Android $androidApiVersion"
}
