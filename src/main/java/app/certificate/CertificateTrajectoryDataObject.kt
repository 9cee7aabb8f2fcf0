/*
 * Bundles a trajectory with its media and its certificates, each carrying their own media.
 */
package app.certificate

import app.media.MediaQualityObject

data class CertificateTrajectoryDataObject(

    val certificateTrajectory: CertificateTrajectoryObject,

    val media: List<MediaQualityObject>,

    val certificates: List<CertificateDataObject>

)
