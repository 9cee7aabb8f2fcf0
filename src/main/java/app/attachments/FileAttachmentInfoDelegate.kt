/*
 * This adapter delegate claims any item that is a FileBlock and creates info holders wired to the
 * row and download callbacks. Payloads are passed on, but the holder's bind ignores them, so every
 * bind redraws the whole row.
 */
package app.attachments

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FileAttachmentInfoDelegate(
    private val onItemClicked: (FileBlock) -> Unit,
    private val onDownloadClicked: (FileBlock) -> Unit
) : AbsListItemAdapterDelegate<FileBlock, FileAttachmentItem, FileAttachmentInfoViewHolder>() {

    override fun isForViewType(item: FileAttachmentItem, items: MutableList<FileAttachmentItem>, position: Int): Boolean {
        return item is FileBlock
    }

    override fun onCreateViewHolder(parent: ViewGroup): FileAttachmentInfoViewHolder {
        return FileAttachmentInfoViewHolder.create(parent, onItemClicked, onDownloadClicked)
    }

    override fun onBindViewHolder(item: FileBlock, holder: FileAttachmentInfoViewHolder, payloads: MutableList<Any>) {
        holder.bind(item, payloads)
    }
}
