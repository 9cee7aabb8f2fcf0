/*
 * Shows cards of type UNSUPPORTED with UnsupportedCardViewHolder. It wires a team select listener
 * at creation instead of the action listener and selection tracker that the other training
 * delegates use.
 */
package app.training.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import feed.cards.UnsupportedCardViewHolder
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.UnsupportedCard
import com.oblezo.domain.entity.training.ValviNixItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class UnsupportedCardDelegate(private val openLinkListener: ActionsAdapter.TeamSelectListener) :
        AdapterDelegate<List<ValviNixItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = UnsupportedCardViewHolder.FACTORY.create(parent, openLinkListener)

    override fun isForViewType(items: List<ValviNixItem>, position: Int) =
            BasicCard.Type.UNSUPPORTED == items[position].card?.type

    /**
     * The type check alone does not prove the card is an UnsupportedCard instance; if the cast
     * fails or the card is null, binding throws IllegalArgumentException naming the cardId.
     */
    override fun onBindViewHolder(items: List<ValviNixItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val item = items[position]
        (holder as UnsupportedCardViewHolder).bind(
                item.card as? UnsupportedCard
                        ?: throw IllegalArgumentException("unsupported card is null on training card id ${item.cardId}"),
                payloads)
    }
}
