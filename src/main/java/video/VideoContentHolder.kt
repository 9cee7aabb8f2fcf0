package video

import com.oblezo.domain.entity.quality.MediaQuality

/**
 * A card that plays a video from the qualities the server sends.
 */
interface VideoContentHolder {
    var videoContent: List<MediaQuality>
}
