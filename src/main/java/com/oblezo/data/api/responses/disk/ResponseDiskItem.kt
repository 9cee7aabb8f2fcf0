/*
 * Maps one disk item from JSON through Gson, binding each property to the snake_case key in its
 * SerializedName annotation. Strings, timestamps and tags default to null, the is_ flags default
 * to false, and is_dir marks a directory.
 */
package com.oblezo.data.api.responses.disk

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings, with no date parsing here. Only size lacks a default, so Kotlin
 * generates no no-arg constructor, and direct callers must pass size, even as null.
 */
data class ResponseDiskItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("parent_id")
    val parentId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("document")
    val document: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("is_dir")
    val isDir: Boolean = false,
    @SerializedName("is_shareable")
    val isShareable: Boolean = false,
    @SerializedName("is_public")
    val isPublic: Boolean = false,
    @SerializedName("is_downloadable")
    val isDownloadable: Boolean = false,
    @SerializedName("is_favorite")
    val isFavorite: Boolean = false,
    @SerializedName("is_shared")
    val isShared: Boolean = false,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("opened_at")
    val openedAt: String? = null,
    @SerializedName("favorite_at")
    val favoriteAt: String? = null,
    @SerializedName("size")
    val size: Long?,
    @SerializedName("extension")
    val extension: String? = null,
)
