/*
 * Flattens a domain CertificateTrajectoryItem into a CertificateTrajectoryObject holding id, name,
 * creation time and order, stored as sortOrder. Images and child certificates are left out, and
 * the reverse direction throws UnsupportedOperationException.
 */
package app.certificate.mapper

import app.certificate.CertificateTrajectoryObject
import app.convert.ValueConverter
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem

class CertificateTrajectoryItemSimpleConverter
    : ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject>() {

    override fun convert(input: CertificateTrajectoryItem): CertificateTrajectoryObject =
        CertificateTrajectoryObject(
            id = input.id,
            name = input.name,
            createdAt = input.createdAt,
            sortOrder = input.order
        )

    override fun reverseConvert(output: CertificateTrajectoryObject): CertificateTrajectoryItem {
        throw UnsupportedOperationException()
    }
}
