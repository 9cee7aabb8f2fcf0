package app.util2

import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent as ImageCard2
import media.AudioSource as AudioCard2
import video.VideoContentHolder as VideoCard2

object MediaContentDistributor {

    fun distributeByContentType(
        mediaCard: Any?,
        mediaQualityList: List<MediaQuality>
    ) {
        // A null card or an empty list leaves the card's current content untouched.
        if (mediaCard == null || mediaQualityList.isEmpty()) return

        val imageContentList = mutableListOf<MediaQuality>()
        val videoContentList = mutableListOf<MediaQuality>()
        val audioContentList = mutableListOf<MediaQuality>()

        // Each list keeps the input order of its type.
        mediaQualityList.forEach { quality ->
            when (quality.contentType) {
                MediaQuality.ContentType.IMAGE -> imageContentList.add(quality)
                MediaQuality.ContentType.VIDEO -> videoContentList.add(quality)
                MediaQuality.ContentType.AUDIO -> audioContentList.add(quality)
            }
        }

        // A card may hold several kinds of content, so every matching type is filled
        if (mediaCard is ImageCard2) mediaCard.imageContent = imageContentList
        // The checks are independent ifs, so one card may receive several lists; a card of none of
        // these types gets nothing.
        if (mediaCard is VideoCard2) mediaCard.videoContent = videoContentList
        if (mediaCard is AudioCard2) mediaCard.audioContent = audioContentList
    }
}
