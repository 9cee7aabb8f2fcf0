package app.longread

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * The longread's blocks; an expanded file group is followed by its files.
 */
class LongreadBlocksAdapter(
    delegatesManager: AdapterDelegatesManager<List<LongreadBlock>>
) : AsyncListDifferDelegationAdapter<LongreadBlock>(
    object : DiffUtil.ItemCallback<LongreadBlock>() {
        override fun areItemsTheSame(oldItem: LongreadBlock, newItem: LongreadBlock): Boolean =
            oldItem::class.java == newItem::class.java && oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LongreadBlock, newItem: LongreadBlock): Boolean =
            oldItem == newItem
    },
    delegatesManager
) {

    /**
     * Shows the blocks; onShown runs once the list is in place.
     */
    fun replaceItems(blocks: List<LongreadBlock>, onShown: () -> Unit) {
        differ.submitList(blocks.flatMap { block ->
            if (block is FileGroupBlock && block.isExpanded) listOf(block) + block.innerItems else listOf(block)
        }) { onShown() }
    }
}
