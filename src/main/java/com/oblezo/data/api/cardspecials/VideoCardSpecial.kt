/*
 * CardSpecial for video cards: a link, a video_type string and optional ResponseVideoMediaQuality
 * data, each of them nullable.
 */
package com.oblezo.data.api.cardspecials

import com.oblezo.data.api.responses.photobank.ResponseVideoMediaQuality
import com.google.gson.annotations.SerializedName

data class VideoCardSpecial(
    @SerializedName("link")
    val link: String?,
    @SerializedName("video_type")
    val videoType: String?,
    @SerializedName("video")
    val video: ResponseVideoMediaQuality?,
) : CardSpecial
