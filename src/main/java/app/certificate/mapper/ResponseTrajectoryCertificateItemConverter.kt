/*
 * Converts a server trajectory into a domain CertificateTrajectoryItem; only this direction works.
 * The trajectory's own certificate and each valid stage are wrapped as
 * ResponseCertificateItemWithInfo and passed to the injected certificate converter. These wrappers
 * use the trajectory id or the stage id as parent, and together they give one combined certificate
 * list. The creation time is taken from those converted certificates. Images are built by the
 * media factory with the trajectory as owner.
 */
package app.certificate.mapper

import app.convert.MediaFactory
import app.convert.ValueConverter
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryStageCertificateItem
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import com.oblezo.domain.entity.quality.MediaQuality

/**
 * [converter] использовать только круг конвертации ResponseObject - DomainObject(DomainObject - ResponseObject не имеет смысла)
 */
class ResponseTrajectoryCertificateItemConverter(
        private val mediaResponseConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
        private val certificateItemConverter: ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>
) : ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>() {

    /**
     * Преобразует этап траектории в [ResponseCertificateItemWithInfo]; этап без id или без
     * [ResponseTrajectoryStageCertificateItem.certificate] даёт null
     */
    private val stageToCertificateItem: (ResponseTrajectoryStageCertificateItem?) -> ResponseCertificateItemWithInfo? = {
        when {
            // Null results are dropped by mapNotNull in convert, so such stages never reach the
            // certificate converter. Each kept stage uses its own id as parent,
            // isTrajectoryCertificate false and an empty name when none is given.
            it === null -> null
            it.id == null -> null
            it.certificate == null -> null
            else -> ResponseCertificateItemWithInfo(
                it.certificate,
                it.id,
                false,
                it.name ?: ""
            )
        }
    }

    override fun convert(input: ResponseTrajectoryCertificateItemWithInfo): CertificateTrajectoryItem {
        val item = input.item
        // The trajectory id is required because it becomes both the item id and the parent of its
        // own certificate; a null id throws IllegalArgumentException.
        val parentId = requireNotNull(item.id) {
            "field id of ${ResponseTrajectoryCertificateItemWithInfo::class.java.name} is null"
        }
        val name = item.name ?: ""
        // сертификат на проходится == данные сертификата
        val certificates = item.certificate?.let {
            // The trajectory's own certificate is flagged isTrajectoryCertificate = true and takes
            // the trajectory name.
            certificateItemConverter.convertList(
                listOf(
                    ResponseCertificateItemWithInfo(
                        item = it,
                        parentId = parentId,
                        isTrajectoryCertificate = true,
                        name = name // сертификат на проходится == данные сертификата
                    )
                )
            )
        } ?: emptyList() // TODO проверить
        // Преобразуем все этапы в сертификаты
        val stages = item.stages?.asSequence()?.mapNotNull(stageToCertificateItem)?.toList()?.let {
            certificateItemConverter.convertList(it)
        } ?: emptyList() // TODO проверить
        // Сертификат на проходится + этапы
        val allCertificates = certificates + stages

        // The own certificate's time wins even when stages are newer. Own 100 with stages 200 and
        // 300 gives 100; with no own certificate it gives 300, and with neither it gives 0.
        val createdAt = certificates.maxOfOrNull {
            it.createdAt
        } ?: stages.maxOfOrNull {
            it.createdAt
        } ?: 0L

        val media = item.image?.let {
            mediaResponseConverter.create(
                parentId,
                null,
                null,
                MediaQuality.OwnerType.TRAJECTORY,
                it
            )
        } ?: emptyList() // TODO проверить
        // The certificates list holds the own certificate first, then the stages in their response
        // order.
        return CertificateTrajectoryItem(
            id = parentId,
            name = name,
            createdAt = createdAt,
            image = media,
            certificates = allCertificates,
            order = input.order
        )
    }

    override fun reverseConvert(output: CertificateTrajectoryItem): ResponseTrajectoryCertificateItemWithInfo {
        throw UnsupportedOperationException()
    }
}
