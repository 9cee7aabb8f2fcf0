/*
 * Holds one login session's device, location and client details, flagging the current one.
 */
package com.oblezo.domain.entity.session

/**
 * Only city and country accept null.
 */
data class LoginSession(
    val sessionId: String,
    val deviceId: String,
    val createdAt: String,
    val appVersion: String,
    val city: String?,
    val country: String?,
    val ip: String,
    val name: String,
    val os: String,
    val type: String,
    val isCurrentSession: Boolean
)
