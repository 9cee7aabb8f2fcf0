/*
 * Pairs a certificate with the list of media attached to it.
 */
package app.certificate

import app.media.MediaQualityObject

data class CertificateDataObject(

    val certificateObject: CertificateObject,

    val media: List<MediaQualityObject>

)
