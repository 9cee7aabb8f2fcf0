/*
 * Builds a domain page of trajectories from a server response that arrives together with an order
 * value. Count and offset are read from the wrapped response. Every raw trajectory is paired with
 * that same order before the injected item converter maps it, so all items on one page share one
 * order.
 */
package app.certificate.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificatesWithInfo
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder

/**
 * Конвертер страницы траекторий сертификатов полученных с сервера в холдер страницы для DomainObject
 */
class CertificateTrajectoryPageConverter(
        private val dataConverter: ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>
) : ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder>() {

    override fun convert(input: ResponseTrajectoryCertificatesWithInfo): CertificatesTrajectoryPageHolder =
        CertificatesTrajectoryPageHolder(
            input.response.count,
            input.response.offset,
            dataConverter.convertList(input.response.data.map {
                    // For example, a page of three trajectories with input.order 5 yields three
                    // items whose order is 5.
                    ResponseTrajectoryCertificateItemWithInfo(it, input.order)
                })
        )

    override fun reverseConvert(output: CertificatesTrajectoryPageHolder): ResponseTrajectoryCertificatesWithInfo {
        throw UnsupportedOperationException()
    }
}
