/*
 * Shows favorite POST rows whose feed card is a LongreadCard in the longread holder. Each bind
 * reads the card guid, gets one flag from the main tracker and one from the files tracker, and
 * hands both to the holder with the payloads. The unwrap and the cast on bind hold only for rows
 * this delegate's type check accepted.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import feed.cards.LongreadViewHolder
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.LongreadCard
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker

class LongreadFavoritesAdapter(
  eventListener: ActionsAdapter.ActionListener,
  private val tracker: SelectionTracker,
  private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = LongreadViewHolder.FACTORY.create(parent, listener)

  /**
   * A null feedDataItem yields null through the safe call, which is not a LongreadCard, so the row
   * is rejected.
   */
  override fun isForViewType(items: List<FavoriteDataItem>,
    position: Int
  ): Boolean =
    items[position].favoriteItem.type == IFavoritable.Type.POST && items[position].feedDataItem?.basicCard is LongreadCard

  override fun onBindViewHolder(items: List<FavoriteDataItem>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any>
  ) {
    val item: FeedDataItem = items[position].feedDataItem!!
    val longreadViewHolder: LongreadViewHolder = holder as LongreadViewHolder
    val guid = item.cardGuid
    // Selection is kept in two independent trackers keyed by the same card guid.
    val selected = tracker.isSelected(guid)
    val selectedFiles = filesTracker.isSelected(item.cardGuid)
    longreadViewHolder.bindFeedPayloads(item, payloads, selected, selectedFiles)
  }
}
