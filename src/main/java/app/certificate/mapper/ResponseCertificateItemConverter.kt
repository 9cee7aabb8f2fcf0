/*
 * Maps a server certificate into a domain CertificateItem; the certificate arrives wrapped with
 * its parent id, display name and trajectory flag, and only this direction works. The id is
 * validated first because it also serves as the owner of the media built by the injected factory.
 */
package app.certificate.mapper

import app.convert.MediaFactory
import app.convert.ValueConverter
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.quality.MediaQuality

/**
 * [converter] использовать только в круге конвертации ResponseObject - DomainObject(DomainObject - ResponseObject не имеет смысла)
 */
class ResponseCertificateItemConverter(
        private val mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>
) : ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>() {


    override fun convert(input: ResponseCertificateItemWithInfo): CertificateItem {
        val item = input.item
        val parentId = input.parentId

        // A null, empty or whitespace-only id such as " " makes the conversion fail with
        // IllegalArgumentException.
        val id = item.id?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("certificate field id is null or blank")
        // The media owner is this certificate id with the CERTIFICATE owner type, and a missing
        // image gives an empty list.
        val media = item.image?.let {
            mediaQualityConverter.create(
                id,
                null,
                null,
                MediaQuality.OwnerType.CERTIFICATE,
                it
            )
        } ?: emptyList() // TODO проверить
        // Name and trajectory flag come from the wrapper, not from the raw item, and a missing
        // createdAt becomes 0.
        return CertificateItem(
            id = id,
            parentId = parentId,
            image = media,
            name = input.name,
            createdAt = item.createdAt?.let { parseDateTimeWithZone(it) } ?: 0L,
            isTrajectoryCertificate = input.isTrajectoryCertificate
        )
    }

    override fun reverseConvert(output: CertificateItem): ResponseCertificateItemWithInfo {
        throw UnsupportedOperationException()
    }
}
