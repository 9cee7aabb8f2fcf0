/*
 * A delegate for VideoService.playbackState that runs on every assignment, even of an equal value.
 * For a non-null state it loads the card into the player if it changed, then publishes the card to
 * cardSubject.
 */
package com.oblezo.delivery.videoservice

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlaybackStateProperty(initValue: VideoService.VideoPlaybackState?,
                            private val service: VideoService) : ObservableProperty<VideoService.VideoPlaybackState?>(initValue) {
    override fun afterChange(property: KProperty<*>, oldValue: VideoService.VideoPlaybackState?, newValue: VideoService.VideoPlaybackState?) {
        newValue?.let {
            // The card is loaded before onNext, so the player already holds it before observeCards
            // can schedule a seek to its saved progress.
            service.skillcupVideoPlayer.loadCardIfChanged(it.card, it.quality, it.speed)
            service.cardSubject.onNext(it.card)
        }
    }
}
