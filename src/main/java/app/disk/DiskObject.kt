/*
 * Room table disk: one row per guid, which the caller assigns, describing an item that isFolder
 * marks as a folder or a file, with size, type, share flags and nullable timestamps. Card file
 * relations are matched against this guid.
 */
package app.disk

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "disk",
)
data class DiskObject(
    @PrimaryKey(autoGenerate = false) val guid: String,
    val parentId: String?,
    val title: String,
    val description: String,
    val special: String,
    val createdAt: Long?,
    val updatedAt: Long?,
    val viewedAt: Long?,
    val size: Long,
    val isFolder: Boolean,
    val type: String,
    val extension: String,
    val documentId: String?,
    val isShareable: Boolean,
    val isPublic: Boolean,
    val isDownloadable: Boolean,
    val isFavorite: Boolean,
    val favoriteAt: Long?
)
