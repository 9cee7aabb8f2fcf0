/*
 * Turns a server page of certificates into a domain page holder, and only in this direction. Count
 * and offset are copied unchanged. Each raw entry is wrapped in ResponseCertificateItemWithInfo
 * before the injected item converter builds the CertificateItem list.
 */
package app.certificate.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseCertificates
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder

class CertificateItemPageConverter(private val dataConverter: ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>) : ValueConverter<ResponseCertificates, CertificateItemPageHolder>() {

    override fun convert(input: ResponseCertificates): CertificateItemPageHolder =
        CertificateItemPageHolder(
            input.count,
            input.offset,
            dataConverter.convertList(input.data.map { ResponseCertificateItemWithInfo(it) })
        )

    override fun reverseConvert(output: CertificateItemPageHolder): ResponseCertificates {
        throw UnsupportedOperationException()
    }
}
