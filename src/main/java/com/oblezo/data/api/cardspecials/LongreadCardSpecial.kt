/*
 * Holds a longread card's blocks, each a text, an image or a file list sharing LongreadBlock's id.
 * The JsonAdapter annotation makes Gson parse this class with DeserializerLongreadSpecial instead
 * of its own reflective adapter.
 */
package com.oblezo.data.api.cardspecials

import com.oblezo.data.api.deserialize.DeserializerLongreadSpecial
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The special of a longread card: its text, image and file blocks, each typed by its "type".
 */
@JsonAdapter(DeserializerLongreadSpecial::class)
class LongreadCardSpecial : CardSpecial {

    /**
     * Null until the deserializer assigns it, so readers must handle null as well as an empty
     * list.
     */
    var blocks: List<LongreadBlock>? = null

    interface LongreadBlock {
        val id: String?
    }

    data class BlockText(
        @SerializedName("id")
        override val id: String?,
        @SerializedName("description")
        val description: String?,
    ) : LongreadBlock

    data class BlockImage(
        @SerializedName("id")
        override val id: String?,
        @SerializedName("image")
        val image: ResponseMediaQuality?,
        @SerializedName("title")
        val title: String?,
    ) : LongreadBlock

    data class BlockFiles(
        @SerializedName("id")
        override val id: String?,
        @SerializedName("files")
        val files: List<FileAttachmentResponse>?,
    ) : LongreadBlock
}
