package com.oblezo.data.api.cardspecials

import app.convert.MediaUrls
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

/**
 * The special of a timeline card: its dated steps.
 */
data class TimelineCardSpecial(
    @SerializedName("blocks")
    val blocks: List<Block>?,
) : CardSpecial {

    data class Block(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("image")
        private val media: ResponseMediaQuality?,
        @SerializedName("date")
        val date: String?,
    ) {
        /** The URL of the step's image. */
        val image: String?
            get() = MediaUrls.buildMinWidthUrl(media)
    }
}
