package com.oblezo.data.api.cardspecials

import om.c_2

/**
 * file is nullable, so an attachment may carry only its id.
 */
data class FileAttachmentResponse(
    @c_2("id")
    val id: String,
    @c_2("file")
    val file: FileItemAttachmentResponse?
)
