/*
 * Maps between the domain CertificateItem and the flat CertificateObject in both directions,
 * copying id, parent id, name, creation time and the trajectory flag. No media is carried.
 */
package app.certificate.mapper

import app.certificate.CertificateObject
import app.convert.ValueConverter
import com.oblezo.domain.entity.certificate.CertificateItem

class CertificateItemSimpleConverter : ValueConverter<CertificateItem, CertificateObject>() {

    override fun convert(input: CertificateItem): CertificateObject =
        CertificateObject(
            id = input.id,
            parentId = input.parentId ?: "",
            isTrajectoryCertificate = input.isTrajectoryCertificate,
            name = input.name,
            createdAt = input.createdAt
        )

    override fun reverseConvert(output: CertificateObject): CertificateItem =
        CertificateItem(
            id = output.id,
            parentId = output.parentId,
            name = output.name,
            createdAt = output.createdAt,
            isTrajectoryCertificate = output.isTrajectoryCertificate
        )
}
