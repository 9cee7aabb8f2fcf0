/*
 * Gson model for an attached file's metadata, where only id is typed non-null and name, document,
 * type and the three access flags may be null.
 */
package com.oblezo.data.api.cardspecials

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing id still arrives as null.
 */
data class FileItemAttachmentResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("document")
    val document: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("is_shareable")
    val isShareable: Boolean?,
    @SerializedName("is_public")
    val isPublic: Boolean?,
    @SerializedName("is_downloadable")
    val isDownloadable: Boolean?,
)
