/*
 * Holds a group of files that also serves as an attachment header with an expand flag. create
 * wraps each file as a FileBlockItem and marks only the final one as last, which
 * BlockSpacingDecoration reads to place bottom spacing and dividers. As a data class the group is
 * immutable; toggleExpanded returns a flipped copy.
 */
package app.longread

import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentItem
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.LongreadCard

data class FileGroupBlock(
    override val id: String,
    override val isExpanded: Boolean = false,
    override val innerItems: List<FileBlockItem>
) : LongreadBlock, FileAttachmentHeader {

    override fun toString(): String {
        return "LongreadBlockFiles(id=$id, isExpanded=$isExpanded, innerItems=$innerItems)"
    }

    companion object {
        fun create(item: LongreadCard.LongreadFiles, attachedTo: CompositeId): FileGroupBlock {
            // Index of the last file; that item gets the bottom divider and spacing
            val lastItem = item.files.lastIndex

            // isExpanded keeps its default of false, so a new group starts collapsed.
            return FileGroupBlock(
                id = item.id,
                innerItems = item.files.mapIndexed { index, attachmentItem ->
                    // We set here if the attachment item is the last one.
                    val isLast = index == lastItem
                    // Example: with three files, lastIndex is 2, so only index 2 gets isLast true;
                    // with no files, lastIndex is -1 and no item is marked.
                    val fileBlock = FileAttachmentItem.fromAttachmentItem(attachmentItem, attachedTo, isLast)
                    FileBlockItem(fileBlock)
                }
            )
        }

        /**
         * Declared inside the companion, so callers must bring it into scope from there.
         */
        fun FileGroupBlock.toggleExpanded(): FileGroupBlock {
            return copy(isExpanded = !isExpanded)
        }
    }
}
