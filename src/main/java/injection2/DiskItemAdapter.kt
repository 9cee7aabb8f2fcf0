package injection2

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.feed.cards.ItemDiffCallback
import app.search.TagItem
import app.search.ui.OnItemActionListener
import app.search.ui.TagViewHolder

/**
 * Items match by tag and count as unchanged while their selection is equal. Changes to other fields do not
 * trigger a rebind.
 */
class DiskItemAdapter(private val listener: OnItemActionListener) :
        PagingDataAdapter<TagItem, TagViewHolder>(
                ItemDiffCallback(
                        { old, new -> old.tag == new.tag },
                        { old, new -> old.isSelected == new.isSelected }
                )
        ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
            TagViewHolder.create(parent, listener)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // getItem returns null for placeholders, so this throws unless the paging config produces
        // no nulls.
        holder.bind(requireNotNull(getItem(position)), position)
    }

}
