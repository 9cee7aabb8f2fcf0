package com.oblezo.delivery.videoservice

import com.oblezo.domain.entity.quality.MediaQuality

/**
 * The qualities a video offers and the one in use (null while none is chosen).
 */
data class PlayerQuality(val items: List<MediaQuality>, val quality: MediaQuality?)
