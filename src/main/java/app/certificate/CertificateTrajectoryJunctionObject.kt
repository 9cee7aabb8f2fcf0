/*
 * Links one trajectory id to one certificate id per record.
 */
package app.certificate

data class CertificateTrajectoryJunctionObject(

    val trajectoryId: String,

    val certificateId: String

)
