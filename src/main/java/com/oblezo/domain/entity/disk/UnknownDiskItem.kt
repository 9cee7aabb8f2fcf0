/*
 * Immutable DiskItem value with the same fields and defaults as FolderItem; as a separate data
 * class it never equals a FolderItem holding identical values.
 */
package com.oblezo.domain.entity.disk

data class UnknownDiskItem(
    override val id: String,
    override val parentId: String?,
    override val title: String,
    override val description: String = "",
    override val tags: List<String> = emptyList(),
    override val createdAt: Long?,
    override val updatedAt: Long?,
    override val viewedAt: Long?,
    override val size: Long,
    override val isFavorite: Boolean,
    override val favoriteAt: Long?,
) : DiskItem
