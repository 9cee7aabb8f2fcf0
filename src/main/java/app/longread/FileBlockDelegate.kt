package app.longread

import android.view.ViewGroup
import app.attachments.FileAttachmentInfoViewHolder
import app.attachments.FileBlock
import sm.b_2

/**
 * Delegate for displaying File attachment
 */
class FileBlockDelegate(
    private val onItemClicked: (FileBlock) -> Unit,
    private val onDownloadClicked: (FileBlock) -> Unit

) : b_2<FileBlockItem, LongreadBlock, FileAttachmentInfoViewHolder>() {

    override fun h(
        item: LongreadBlock,
        items: List<LongreadBlock>,
        position: Int
    ): Boolean {
        // Claims only FileBlockItem; other LongreadBlock types are left for other delegates.
        return item is FileBlockItem
    }

    override fun c(parent: ViewGroup): FileAttachmentInfoViewHolder {
        // Click callbacks are fixed when the holder is created, not on each bind, so a recycled
        // holder keeps this delegate's handlers.
        return FileAttachmentInfoViewHolder.FACTORY.create(parent, onItemClicked, onDownloadClicked)
    }

    override fun j(
        item: FileBlockItem,
        holder: FileAttachmentInfoViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item, payloads)
    }
}
