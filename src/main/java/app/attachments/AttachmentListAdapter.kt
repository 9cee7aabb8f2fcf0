/*
 * Shows attachment items in a RecyclerView through adapter delegates, diffing each update
 * asynchronously. Every list, whether passed at construction or to setItems, is flattened first,
 * and items match when they have the same runtime class and id. Any content change carries a
 * payload.
 */
package app.attachments

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class AttachmentListAdapter(
    list: List<FileAttachmentItem>?,
    delegatesManager: AdapterDelegatesManager<List<FileAttachmentItem>>,
) : AsyncListDifferDelegationAdapter<FileAttachmentItem>(
    object : DiffUtil.ItemCallback<FileAttachmentItem>() {
        override fun areItemsTheSame(oldItem: FileAttachmentItem, newItem: FileAttachmentItem): Boolean {
            return oldItem::class.java == newItem::class.java &&
                    oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FileAttachmentItem, newItem: FileAttachmentItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Returning a fresh object turns every content change into a partial bind with non-empty
         * payloads, which the header holder uses to animate its arrow.
         */
        override fun getChangePayload(oldItem: FileAttachmentItem, newItem: FileAttachmentItem): Any {
            return Any()
        }
    },
    delegatesManager
) {
    constructor(
        list: List<FileAttachmentItem>?,
        vararg delegates: AdapterDelegate<List<FileAttachmentItem>>
    ) : this(
        list,
        AdapterDelegatesManager(*delegates)
    )

    init {
        // This goes through the overridden setItems, so the first list is flattened too; a null
        // list leaves the adapter empty.
        list?.let { setItems(it) }
    }

    // Expanded headers are followed by their inner items in the flat list
    private fun flattenItems(list: List<FileAttachmentItem>): List<FileAttachmentItem> {
        val result: MutableList<FileAttachmentItem> = ArrayList()
        list.forEach { item ->
            val listInsideItem: List<FileAttachmentItem> = if (item is FileAttachmentHeader) {
                // Only one level is expanded, and inner headers are added as they are. For
                // example, [H expanded with a, b; c] becomes [H, a, b, c].
                if (item.isExpanded) listOf(item) + (item.innerItems) else listOf(item)
            } else listOf(item)
            result.addAll(listInsideItem)
        }
        return result
    }

    override fun setItems(items: List<FileAttachmentItem>) {
        super.setItems(flattenItems(items))
    }
}
