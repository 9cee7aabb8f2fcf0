/*
 * Gson-mapped, Serializable record of one attachment; only id is non-null, while name, document,
 * type and the three sharing flags may be absent.
 */
package com.oblezo.domain.entity.cards.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttachmentItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("document") val document: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("is_shareable") val isShareable: Boolean?,
    @SerializedName("is_public") val isPublic: Boolean?,
    @SerializedName("is_downloadable") val isDownloadable: Boolean?,
) : Serializable
