/*
 * Converts domain disk items to and from DiskObject storage rows and back. convert flattens a
 * folder, file or other item into one flat record, writes the tags as JSON in the special field
 * through Gson, and fills the file-only columns with defaults when the item is not a FileItem.
 * reverseConvert reads the isFolder flag and the stored type name to choose which domain class to
 * rebuild. Both directions must agree on how the type is written, because reverseConvert looks up
 * the stored name with Type.valueOf.
 */
package app.disk.mapper

import app.convert.ValueConverter
import app.disk.DiskObject
import app.disk.DiskSpecialObject
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.UnknownDiskItem
import com.google.gson.Gson

class DiskItemMapper(private val gson: Gson) :
    ValueConverter<DiskItem, DiskObject>() {
    /**
     * When the item is a FolderItem or UnknownDiskItem, every file-only column gets a default:
     * empty type and extension, null documentId, and false for the shareable, public and
     * downloadable flags.
     */
    override fun convert(input: DiskItem): DiskObject = input.run {
        DiskObject(
            id,
            parentId,
            title,
            description,
            gson.toJson(
                DiskSpecialObject(tags)
            ),
            createdAt,
            updatedAt,
            viewedAt,
            size,
            this is FolderItem,
            (this as? FileItem)?.type?.name ?: "",
            (this as? FileItem)?.extension ?: "",
            (this as? FileItem)?.documentId,
            (this as? FileItem)?.isShareable ?: false,
            (this as? FileItem)?.isPublic ?: false,
            (this as? FileItem)?.isDownloadable ?: false,
            isFavorite,
            favoriteAt
        )
    }

    /**
     * A non-folder row whose type is empty or is not a FileItem.Type constant name makes valueOf
     * throw IllegalArgumentException. The catch below turns that row into an UnknownDiskItem, so
     * an item stored as unknown is read back as unknown.
     */
    override fun reverseConvert(output: DiskObject): DiskItem = output.run {
        // The parsed special object may carry no tags list, and that case becomes an empty list.
        val tags = gson.fromJson(special, DiskSpecialObject::class.java).tags
            ?: emptyList()
        if (isFolder)
            FolderItem(
                guid,
                parentId,
                title,
                description,
                tags,
                createdAt,
                updatedAt,
                viewedAt,
                size,
                isFavorite,
                favoriteAt
            )
        else try {
            // The downloadable flag is read back as false whenever documentId is null, even if the
            // stored flag is true.
            FileItem(
                guid,
                parentId,
                title,
                description,
                tags,
                createdAt,
                updatedAt,
                viewedAt,
                size,
                isFavorite,
                favoriteAt,
                FileItem.Type.valueOf(type),
                extension,
                documentId,
                isShareable,
                isPublic,
                isDownloadable && documentId != null
            )
        } catch (e: IllegalArgumentException) {
            UnknownDiskItem(
                guid,
                parentId,
                title,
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
    }

}
