package mediaconverter

import app.convert.MediaFactory
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.domain.entity.quality.MediaQuality

/**
 * Turns one media response into its qualities: one per version and file extension, with the url
 * template's {{version}} and {{ext}} filled in. ownerId names the card, training or other owner;
 * childId and subChildId the derived resources, if any. A type that is not image, audio or video
 * throws.
 */
class MediaQualityListConverter : MediaFactory<ResponseMediaQuality, @JvmSuppressWildcards List<MediaQuality>> {

    override fun create(
        ownerId: String?,
        childId: String?,
        subChildId: String?,
        ownerType: MediaQuality.OwnerType,
        image: ResponseMediaQuality
    ): List<MediaQuality> {
        val template = image.url ?: return emptyList()
        val contentType = image.type?.let { MediaQuality.ContentType.get(it) } ?: MediaQuality.ContentType.IMAGE
        return image.versions.flatMap { item ->
            val version = item.version ?: return@flatMap emptyList()
            val extensions = item.ext as? Map<*, *> ?: return@flatMap emptyList()
            extensions.mapNotNull { (ext, size) ->
                (ext as? String)?.let {
                    MediaQuality(
                        ownerId ?: image.id.orEmpty(),
                        childId,
                        subChildId,
                        ownerType,
                        contentType,
                        template.replace("{{version}}", version).replace("{{ext}}", it),
                        version,
                        item.width ?: MediaQuality.EMPTY_RESOLUTION_SIZE,
                        item.height ?: MediaQuality.EMPTY_RESOLUTION_SIZE,
                        (size as? Number)?.toDouble() ?: MediaQuality.EMPTY_SIZE,
                        it
                    )
                }
            }
        }
    }
}
