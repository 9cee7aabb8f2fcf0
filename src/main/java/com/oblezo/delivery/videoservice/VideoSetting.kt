/*
 * Carries one video player setting, either a quality or a speed choice.
 */
package com.oblezo.delivery.videoservice


sealed class VideoSetting() {
    class Quality(val quality: PlayerQuality) :
        VideoSetting()

    class Speed(val speed: PlayerSpeed) :
        VideoSetting()
}
