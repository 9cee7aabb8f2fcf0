/*
 * This adapter delegate claims any item that is a FileAttachmentHeader and creates header holders
 * that share the click callback. It hands each header and its payloads to the holder's bind, which
 * uses the payloads to decide whether to animate.
 */
package app.attachments

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FileAttachmentHeaderDelegate(
    private val onItemClicked: (FileAttachmentHeader) -> Unit
) : AbsListItemAdapterDelegate<FileAttachmentHeader, FileAttachmentItem, FileAttachmentHeaderViewHolder>() {

    override fun isForViewType(item: FileAttachmentItem, items: MutableList<FileAttachmentItem>, position: Int): Boolean {
        return item is FileAttachmentHeader
    }

    override fun onCreateViewHolder(parent: ViewGroup): FileAttachmentHeaderViewHolder {
        return FileAttachmentHeaderViewHolder.create(parent, onItemClicked)
    }

    override fun onBindViewHolder(item: FileAttachmentHeader, holder: FileAttachmentHeaderViewHolder, payloads: MutableList<Any>) {
        holder.bind(item, payloads)
    }
}
