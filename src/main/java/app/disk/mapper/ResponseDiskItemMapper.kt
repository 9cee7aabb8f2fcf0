/*
 * Maps API response items to domain disk items, in this direction only. A missing id is rejected,
 * optional timestamps are parsed with parseDateTimeWithZone, and the other nulls get defaults.
 * Then isDir and the type filter name choose between FolderItem, FileItem and UnknownDiskItem.
 * File types are matched by filterName here, whereas DiskItemMapper stores and reads them by
 * constant name.
 */
package app.disk.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.disk.ResponseDiskItem
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.UnknownDiskItem

class ResponseDiskItemMapper : ValueConverter<ResponseDiskItem, DiskItem>() {

    override fun convert(input: ResponseDiskItem): DiskItem = input.run {
        // A response without an id throws instead of producing an item, so the caller has to
        // handle the exception.
        val id =
            input.id ?: throw IllegalArgumentException("Required value was null.")
        // Each timestamp stays null when it is absent, and the response's openedAt becomes the
        // domain viewedAt.
        val updatedAt = input.updatedAt?.let { parseDateTimeWithZone(it) }
        val createdAt = input.createdAt?.let { parseDateTimeWithZone(it) }
        val viewedAt = input.openedAt?.let { parseDateTimeWithZone(it) }
        val favoriteAt = input.favoriteAt?.let { parseDateTimeWithZone(it) }

        // Absent tags, name, description and size become an empty list, an empty string and 0.
        val tags = input.tags ?: emptyList()
        val name = input.name ?: ""
        val description = input.description ?: ""
        val size = input.size ?: 0L

        // isDir takes priority. Otherwise the type string is compared with each Type's filterName,
        // and a type that equals no filterName produces an UnknownDiskItem that keeps the shared
        // fields.
        if (isDir)
            FolderItem(
                id,
                parentId,
                name,
                description,
                tags,
                createdAt,
                updatedAt,
                viewedAt,
                size,
                isFavorite,
                favoriteAt
            )
        else FileItem.Type.entries.find { it.filterName == type }?.let { itemType ->
            FileItem(
                id,
                parentId,
                name,
                description,
                tags,
                createdAt,
                updatedAt,
                viewedAt,
                size,
                isFavorite,
                favoriteAt,
                itemType,
                extension ?: "",
                document,
                isShareable,
                isPublic,
                isDownloadable && document != null
            )
        } ?: UnknownDiskItem(
            id,
            parentId,
            name,
            description,
            tags,
            createdAt,
            updatedAt,
            viewedAt,
            size,
            isFavorite,
            favoriteAt
        )
    }

    /**
     * Calling this always throws UnsupportedOperationException.
     */
    override fun reverseConvert(output: DiskItem): ResponseDiskItem =
        throw UnsupportedOperationException()

}
