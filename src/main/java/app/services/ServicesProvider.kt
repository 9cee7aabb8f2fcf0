package app.services

/**
 * The device's push services: the platform its push tokens belong to, as the server names it
 * (platform_type of POST /v3/devices/push-token). ServicesProviderImpl answers for Firebase
 * messaging.
 */
interface ServicesProvider {

    val platformType: String

    /** The device's push services could not do what was asked. */
    class ServiceError(message: String) : Exception(message)
}
