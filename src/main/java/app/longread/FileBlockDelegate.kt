/*
 * Shows FileBlockItem entries of a longread list through FileAttachmentInfoViewHolder. Matching is
 * by type alone, so every FileBlockItem comes here whatever its position. Both click callbacks go
 * to each holder as it is created, and bind forwards payloads unchanged.
 */
package app.longread

import android.view.ViewGroup
import app.attachments.FileAttachmentInfoViewHolder
import app.attachments.FileBlock
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Delegate for displaying File attachment
 */
class FileBlockDelegate(
    private val onItemClicked: (FileBlock) -> Unit,
    private val onDownloadClicked: (FileBlock) -> Unit

) : AbsListItemAdapterDelegate<FileBlockItem, LongreadBlock, FileAttachmentInfoViewHolder>() {

    override fun isForViewType(
        item: LongreadBlock,
        items: MutableList<LongreadBlock>,
        position: Int
    ): Boolean {
        return item is FileBlockItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): FileAttachmentInfoViewHolder {
        // Callbacks are fixed at creation, so a recycled holder keeps the same ones.
        return FileAttachmentInfoViewHolder.create(parent, onItemClicked, onDownloadClicked)
    }

    override fun onBindViewHolder(
        item: FileBlockItem,
        holder: FileAttachmentInfoViewHolder,
        payloads: MutableList<Any>
    ) {
        // The wrapper itself is passed; it still acts as a FileBlock through delegation.
        holder.bind(item, payloads)
    }
}
