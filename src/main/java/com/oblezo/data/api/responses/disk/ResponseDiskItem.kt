package com.oblezo.data.api.responses.disk

import json.JsonName

/**
 * Every field but size has a default, so size must always be passed explicitly, even as null.
 * Flags default to false, text fields to null, and timestamps stay unparsed strings.
 */
data class ResponseDiskItem(
    @JsonName("id")
    val id: String? = null,
    @JsonName("parent_id")
    val parentId: String? = null,
    @JsonName("name")
    val name: String? = null,
    @JsonName("description")
    val description: String? = null,
    @JsonName("document")
    val document: String? = null,
    @JsonName("type")
    val type: String? = null,
    @JsonName("tags")
    val tags: List<String>? = null,
    @JsonName("is_dir")
    val isDir: Boolean = false,
    @JsonName("is_shareable")
    val isShareable: Boolean = false,
    @JsonName("is_public")
    val isPublic: Boolean = false,
    @JsonName("is_downloadable")
    val isDownloadable: Boolean = false,
    @JsonName("is_favorite")
    val isFavorite: Boolean = false,
    @JsonName("is_shared")
    val isShared: Boolean = false,
    @JsonName("created_at")
    val createdAt: String? = null,
    @JsonName("updated_at")
    val updatedAt: String? = null,
    @JsonName("opened_at")
    val openedAt: String? = null,
    @JsonName("favorite_at")
    val favoriteAt: String? = null,
    @JsonName("size")
    val size: Long?,
    @JsonName("extension")
    val extension: String? = null,
)
