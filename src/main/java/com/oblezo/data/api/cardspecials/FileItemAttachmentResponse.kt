package com.oblezo.data.api.cardspecials

import om.c_2

/**
 * Only id is non-null; every other field, including each flag, may be absent.
 */
data class FileItemAttachmentResponse(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String?,
    @c_2("document")
    val document: String?,
    @c_2("type")
    val type: String?,
    @c_2("is_shareable")
    val isShareable: Boolean?,
    @c_2("is_public")
    val isPublic: Boolean?,
    @c_2("is_downloadable")
    val isDownloadable: Boolean?,
)
