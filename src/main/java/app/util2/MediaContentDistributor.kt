/*
 * Sorts media qualities into image, video and audio groups by content type and writes each group
 * onto the card through every content interface the card implements. A null card or an empty list
 * returns early and leaves the card untouched.
 */
package app.util2

import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent
import media.AudioSource
import video.VideoContentHolder

object MediaContentDistributor {

    fun distributeByContentType(
        mediaCard: Any?,
        mediaQualityList: List<MediaQuality>
    ) {
        if (mediaCard == null || mediaQualityList.isEmpty()) return

        val imageContentList = mutableListOf<MediaQuality>()
        val videoContentList = mutableListOf<MediaQuality>()
        val audioContentList = mutableListOf<MediaQuality>()

        // Each quality goes into the group for its type. For example, IMAGE, VIDEO and IMAGE give
        // two image entries and one video entry, and the audio group stays empty.
        mediaQualityList.forEach { quality ->
            when (quality.contentType) {
                MediaQuality.ContentType.IMAGE -> imageContentList.add(quality)
                MediaQuality.ContentType.VIDEO -> videoContentList.add(quality)
                MediaQuality.ContentType.AUDIO -> audioContentList.add(quality)
            }
        }

        // A card may hold several kinds of content, so every matching type is filled
        if (mediaCard is ImageContent) mediaCard.imageContent = imageContentList
        if (mediaCard is VideoContentHolder) mediaCard.videoContent = videoContentList
        if (mediaCard is AudioSource) mediaCard.audioContent = audioContentList
    }
}
