/*
 * Holds one session's device, app, location, IP, OS and type details, and whether it is current.
 */
package app.session3

data class UserSessionObject(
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
