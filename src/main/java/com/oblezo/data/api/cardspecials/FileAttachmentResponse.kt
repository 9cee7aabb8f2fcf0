/*
 * Gson model pairing an attachment id with an optional file record, left null when the JSON lacks
 * it.
 */
package com.oblezo.data.api.cardspecials

import com.google.gson.annotations.SerializedName

data class FileAttachmentResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("file")
    val file: FileItemAttachmentResponse?
)
