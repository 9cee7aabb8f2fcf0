package app.longread

import android.view.ViewGroup
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderViewHolder
import sm.b_2

/**
 * Delegate for displaying group of Files
 */
class FileGroupDelegate(
    private val onItemClicked: (FileGroupBlock) -> Unit
) : b_2<FileGroupBlock, LongreadBlock, FileAttachmentHeaderViewHolder>() {

    // Passes header clicks on to `onItemClicked` only for FileGroupBlock items.
    private fun dispatchClick(block: FileAttachmentHeader) {
        if (block is FileGroupBlock) {
            onItemClicked(block)
        }
    }

    override fun h(
        item: LongreadBlock,
        items: List<LongreadBlock>,
        position: Int
    ): Boolean {
        return item is FileGroupBlock
    }

    override fun c(parent: ViewGroup): FileAttachmentHeaderViewHolder {
        // The header factory takes a FileAttachmentHeader callback. dispatchClick narrows it back
        // to FileGroupBlock, and this callback is bound once per holder.
        return FileAttachmentHeaderViewHolder.FACTORY.create(parent, ::dispatchClick)
    }

    override fun j(
        item: FileGroupBlock,
        holder: FileAttachmentHeaderViewHolder,
        payloads: List<Any>
    ) {
        // Payloads are forwarded so the holder can do a partial rebind, such as an expand toggle,
        // instead of a full one.
        holder.bind(item, payloads)
    }
}
