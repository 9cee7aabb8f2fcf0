/*
 * Adapter that renders every item of a List<DuelCard> as a DuelCardViewHolder, gives each holder
 * the shared action listener, and marks the card as selected when the SelectionTracker reports its
 * guid as selected.
 */
package app.duels2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.cards.DuelCard
import feed.cards.DuelCardViewHolder

class DuelCardListAdapter2(
    eventListener: ActionsAdapter.ActionListener,
    private val tracker: SelectionTracker
) : ActionsAdapter<@JvmSuppressWildcards List<DuelCard>>(eventListener) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DuelCardViewHolder.FACTORY.create(parent, listener)
    }

    /**
     * Returns true for every position, so this adapter claims all rows of the list.
     */
    override fun isForViewType(
        items: List<DuelCard>,
        position: Int
    ): Boolean = true

    /**
     * The holder is cast unchecked, so it must come from onCreateViewHolder above; selection is
     * read only at bind time, so a selection change shows after the row is bound again.
     */
    override fun onBindViewHolder(
        items: List<DuelCard>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as DuelCardViewHolder).bind(
            items[position], payloads,
            tracker.isSelected(items[position].guid)
        )
    }
}
