package com.oblezo.delivery.videoservice

import android.content.Context
import android.content.Intent
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.quality.MediaQuality
import video.VideoSpeed

/**
 * Commands for VideoService, read back in its onStartCommand.
 */
object IntentFactory {

    /** Starts playing the card handed to the service through its binder. */
    @JvmStatic
    fun createCardIntent(context: Context, card: VideoCard?): Intent =
        VideoService.commandIntent(context, VideoService.PLAY_ACTION)

    @JvmStatic
    fun createQualityIntent(context: Context, quality: MediaQuality): Intent =
        VideoService.commandIntent(context, VideoService.CHANGE_QUALITY_ACTION)
            .putExtra(VideoService.QUALITY_KEY, quality)

    @JvmStatic
    fun createSpeedIntent(context: Context, speed: VideoSpeed): Intent =
        VideoService.commandIntent(context, VideoService.CHANGE_SPEED_ACTION)
            .putExtra(VideoService.CHANGE_SPEED_KEY, speed)
}
