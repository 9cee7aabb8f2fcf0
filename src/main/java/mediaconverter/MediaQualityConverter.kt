package mediaconverter

import app.convert.ValueConverter
import app.media.MediaQualityObject
import com.oblezo.domain.entity.quality.MediaQuality

/**
 * Media qualities to and from their rows in media_quality. The row keeps the owner type by its enum
 * name, the content type by its string ("image", "audio", "video"), the version as name and the
 * extension as format; (id, name, format) is the row's key.
 */
class MediaQualityConverter : ValueConverter<MediaQuality, MediaQualityObject>() {

    override fun convert(value: MediaQuality): MediaQualityObject =
        MediaQualityObject(
            id = value.id,
            childId = value.childId,
            subChildId = value.subChildId,
            ownerType = value.ownerType.name,
            type = value.contentType.type,
            name = value.version,
            ext = value.ext,
            width = value.width,
            height = value.height,
            size = value.size,
            url = value.url
        )

    override fun reverseConvert(value: MediaQualityObject): MediaQuality =
        MediaQuality(
            id = value.id,
            childId = value.childId,
            subChildId = value.subChildId,
            ownerType = MediaQuality.OwnerType.valueOf(value.ownerType),
            contentType = MediaQuality.ContentType.get(value.type),
            url = value.url,
            version = value.name,
            width = value.width,
            height = value.height,
            size = value.size,
            ext = value.ext
        )
}
