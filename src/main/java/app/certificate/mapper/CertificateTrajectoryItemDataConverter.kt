/*
 * Rebuilds a domain CertificateTrajectoryItem from a stored CertificateTrajectoryDataObject; the
 * forward direction throws UnsupportedOperationException. Trajectory fields come from the nested
 * certificateTrajectory and the images from the media list via mediaConverter. The child
 * certificates come from the certificates list via certificatesDataConverter, so mapping the
 * nested certificates is left entirely to that injected converter.
 */
package app.certificate.mapper

import app.certificate.CertificateDataObject
import app.certificate.CertificateTrajectoryDataObject
import app.convert.ValueConverter
import app.media.MediaQualityObject
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import com.oblezo.domain.entity.quality.MediaQuality

/**
 * [converter] использовать только круг конвертации DataObject - DomainObject(DomainObject - DataObject)
 */
class CertificateTrajectoryItemDataConverter(
        private val mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        private val certificatesDataConverter: ValueConverter<CertificateItem, CertificateDataObject>
) : ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject>() {

    override fun convert(input: CertificateTrajectoryItem): CertificateTrajectoryDataObject {
        throw UnsupportedOperationException()
    }

    override fun reverseConvert(output: CertificateTrajectoryDataObject): CertificateTrajectoryItem =
        CertificateTrajectoryItem(
            id = output.certificateTrajectory.id,
            name = output.certificateTrajectory.name,
            createdAt = output.certificateTrajectory.createdAt,
            image = mediaConverter.reverseList(output.media),
            certificates = certificatesDataConverter.reverseList(output.certificates),
            order = output.certificateTrajectory.sortOrder
        )
}
