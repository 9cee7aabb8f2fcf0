/*
 * Maps a stored CertificateDataObject back into the domain CertificateItem; only this direction is
 * supported. Scalar fields are read from the nested certificateObject. The image list is rebuilt
 * from the separate media list through the injected media converter, so both parts must come from
 * the same stored record.
 */
package app.certificate.mapper

import app.certificate.CertificateDataObject
import app.convert.ValueConverter
import app.media.MediaQualityObject
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.quality.MediaQuality

/**
 * [converter] использовать только круг конвертации DataObject - DomainObject(DomainObject - DataObject)
 */
class CertificateItemDataConverter(
        private val mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>
) : ValueConverter<CertificateItem, CertificateDataObject>() {

    /**
     * Calling this throws UnsupportedOperationException, so only reverseConvert can be used.
     */
    override fun convert(input: CertificateItem): CertificateDataObject {
        throw UnsupportedOperationException()
    }

    override fun reverseConvert(output: CertificateDataObject): CertificateItem =
        CertificateItem(
            id = output.certificateObject.id,
            parentId = output.certificateObject.parentId,
            image = mediaConverter.reverseList(output.media),
            name = output.certificateObject.name,
            createdAt = output.certificateObject.createdAt,
            isTrajectoryCertificate = output.certificateObject.isTrajectoryCertificate
        )
}
