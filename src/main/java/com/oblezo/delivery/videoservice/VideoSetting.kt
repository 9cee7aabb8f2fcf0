package com.oblezo.delivery.videoservice

import db.PlaybackSpeed
import db.QualityChangedEvent

/**
 * Sealed, so a `when` over a setting can be exhaustive with only Quality and Speed.
 */
sealed class VideoSetting() {
    class Quality(val quality: QualityChangedEvent) :
        VideoSetting()

    class Speed(val speed: PlaybackSpeed) :
        VideoSetting()
}
