package com.oblezo.delivery.videoservice

import sp.b_2
import wp.j_2

internal class PlaybackStateProperty(initValue: VideoService.VideoPlaybackState?,
                            private val service: VideoService) : b_2<VideoService.VideoPlaybackState?>(initValue) {
    override fun c(property: j_2<*>, oldValue: VideoService.VideoPlaybackState?, newValue: VideoService.VideoPlaybackState?) {
        // A null state is ignored, so clearing it leaves the player as it was.
        newValue?.let {
            service.skillcupVideoPlayer.loadCardIfChanged(it.card, it.quality, it.speed)
            // Emitted after the load call, so the seek scheduled from observeCards follows loading
            // the card.
            service.cardSubject.d(it.card)
        }
    }
}
