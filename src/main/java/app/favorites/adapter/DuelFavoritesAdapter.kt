/*
 * Shows favorite rows of type DUEL with the duel card holder, binding the card from duelCardItem
 * rather than from a feed item. There is one selection tracker and no files tracker, so the holder
 * gets a single selection flag.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import feed.cards.DuelCardViewHolder
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.DuelCard
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker

class DuelFavoritesAdapter(
  eventListener: ActionsAdapter.ActionListener,
  private val tracker: SelectionTracker
) :
  ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = DuelCardViewHolder.FACTORY.create(parent, listener)

  /**
   * Only the favorite type is checked. The card itself is not inspected here, unlike the post
   * delegates.
   */
  override fun isForViewType(items: List<FavoriteDataItem>,
    position: Int
  ): Boolean =
    items[position].favoriteItem.type == IFavoritable.Type.DUEL

  override fun onBindViewHolder(items: List<FavoriteDataItem>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any>
  ) {
    val duelCardViewHolder = holder as DuelCardViewHolder
    val item: DuelCard? = items[position].duelCardItem
    val cardDetails = items[position].duelCardItem
    // The selection flag is looked up by the duel card's own guid.
    duelCardViewHolder.bind(
      item,
      payloads,
      tracker.isSelected(cardDetails!!.guid)
    )
  }
}
