/*
 * The root sealed type of the attachment list items, each of which has an id. Its factory converts
 * domain AttachmentItem and FileItem objects into FileAttachmentInfoImpl rows, recording where
 * each is attached and whether it is last.
 */
package app.attachments

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.common.AttachmentItem
import com.oblezo.domain.entity.disk.FileItem

sealed interface FileAttachmentItem {
    val id: String

    companion object Factory {
        /**
         * A null name becomes empty and the extension is always empty. The row is downloadable
         * only when the flag is true (null counts as false) and a document is set. The type is the
         * FileItem.Type whose filterName equals item.type, or null when none matches.
         */
        fun fromAttachmentItem(item: AttachmentItem, attachedTo: CompositeId, isLast: Boolean): FileBlock {
            return FileAttachmentInfoImpl(
                id = item.id,
                name = item.name ?: "",
                extension = "",
                isDownloadable = item.isDownloadable == true && item.document != null,
                documentId = item.document,
                fileType = item.type?.let { type -> FileItem.Type.entries.find { it.filterName == item.type } },
                attachedTo = attachedTo,
                isLast = isLast
            )
        }

        /**
         * isLast defaults to false, and being downloadable also requires a document id.
         */
        fun fromFileItem(item: FileItem, attachedTo: CompositeId, isLast: Boolean = false): FileBlock {
            return FileAttachmentInfoImpl(
                id = item.id,
                name = item.title,
                extension = item.extension,
                isDownloadable = item.isDownloadable && item.documentId != null,
                documentId = item.documentId,
                fileType = item.type,
                attachedTo = attachedTo,
                isLast = isLast
            )
        }
    }
}
