package app.attachments

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.disk.FileItem

/**
 * One attached file as the attachment lists show it (FileAttachmentInfoImpl, and
 * app.longread.FileBlockItem by delegation).
 */
interface FileBlock : FileAttachmentItem {
    val name: String
    val extension: String
    val isDownloadable: Boolean
    val documentId: String?
    val fileType: FileItem.Type?
    val attachedTo: CompositeId
    val isLast: Boolean
}
