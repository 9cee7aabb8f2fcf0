package com.oblezo.data.api.cardspecials

import com.oblezo.data.api.responses.photobank.ResponseVideoMediaQuality
import om.c_2

/**
 * Every field is nullable, so a card may lack link, type or video.
 */
data class VideoCardSpecial(
    @c_2("link")
    val link: String?,
    @c_2("video_type")
    val videoType: String?,
    @c_2("video")
    val video: ResponseVideoMediaQuality?,
) : CardSpecial
