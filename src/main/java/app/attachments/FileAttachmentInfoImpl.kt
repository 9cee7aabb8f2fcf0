/*
 * A data class for one file row; equality covers every field, so a change to any of them, isLast
 * included, counts as a content change for the differ.
 */
package app.attachments

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.disk.FileItem

data class FileAttachmentInfoImpl(
    override val id: String,
    override val name: String,
    override val extension: String,
    override val isDownloadable: Boolean,
    override val documentId: String?,
    override val fileType: FileItem.Type?,
    override val attachedTo: CompositeId,
    override val isLast: Boolean
) : FileBlock
