package com.oblezo.delivery.videoservice

import video.VideoSpeed

/**
 * The speeds a player offers and the one in use.
 */
data class PlayerSpeed(val items: List<VideoSpeed>, val speed: VideoSpeed)
