/*
 * Shows FileGroupBlock entries through FileAttachmentHeaderViewHolder. The holder reports clicks
 * as the wider FileAttachmentHeader type, so dispatchClick narrows each click back to
 * FileGroupBlock before calling onItemClicked. The caller receives the block itself, not an
 * adapter position.
 */
package app.longread

import android.view.ViewGroup
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderViewHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Delegate for displaying group of Files
 */
class FileGroupDelegate(
    private val onItemClicked: (FileGroupBlock) -> Unit
) : AbsListItemAdapterDelegate<FileGroupBlock, LongreadBlock, FileAttachmentHeaderViewHolder>() {

    // Passes header clicks on to `onItemClicked` only for FileGroupBlock items.
    private fun dispatchClick(block: FileAttachmentHeader) {
        // A header of any other type is dropped silently.
        if (block is FileGroupBlock) {
            onItemClicked(block)
        }
    }

    override fun isForViewType(
        item: LongreadBlock,
        items: MutableList<LongreadBlock>,
        position: Int
    ): Boolean {
        return item is FileGroupBlock
    }

    override fun onCreateViewHolder(parent: ViewGroup): FileAttachmentHeaderViewHolder {
        // The bound reference captures this delegate, so every holder it creates reports through
        // the same onItemClicked.
        return FileAttachmentHeaderViewHolder.create(parent, ::dispatchClick)
    }

    override fun onBindViewHolder(
        item: FileGroupBlock,
        holder: FileAttachmentHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads go to the holder unchanged.
        holder.bind(item, payloads)
    }
}
