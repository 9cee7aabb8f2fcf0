/*
 * Describes one disk file as a DiskItem, adding its kind, extension, optional document id and
 * sharing flags.
 */
package com.oblezo.domain.entity.disk

/**
 * Title, description and tags default to empty and documentId to null; the nullable timestamps
 * have no default, so callers must pass them, even as null.
 */
data class FileItem(
        override val id: String,
        override val parentId: String?,
        override val title: String = "",
        override val description: String = "",
        override val tags: List<String> = emptyList(),
        override val createdAt: Long?,
        override val updatedAt: Long?,
        override val viewedAt: Long?,
        override val size: Long,
        override val isFavorite: Boolean,
        override val favoriteAt: Long?,
        val type: Type,
        val extension: String,
        val documentId: String? = null,
        val isShareable: Boolean,
        val isPublic: Boolean,
        val isDownloadable: Boolean
) : DiskItem {
    /**
     * Each kind carries a short filterName, e.g. SPREADSHEET maps to "sheet".
     */
    enum class Type(val filterName: String) {
        DOCUMENT("doc"), IMAGE("image"), SPREADSHEET("sheet"), VIDEO("video"), AUDIO("audio"), PRESENTATION("presentation"), ARCHIVE("archive");
    }
}
