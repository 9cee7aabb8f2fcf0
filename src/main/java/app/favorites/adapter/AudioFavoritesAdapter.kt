/*
 * Decides which favorite rows show as audio cards, builds the audio card holder with both the
 * action listener and the audio callback, and binds each row with two selection flags. A row is
 * claimed only when it is a POST whose feed card is an AudioCard. Binding relies on that check: it
 * assumes feedDataItem is present and that the holder is an AudioCardViewHolder.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import feed.cards.AudioCardViewHolder
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.AudioCard
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker

class AudioFavoritesAdapter(
  eventListener: ActionsAdapter.ActionListener,
  private val audioEventCallback: ActionsAdapter.AudioListener,
  private val tracker: SelectionTracker,
  private val filesTracker: SelectionTracker
) :
  ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = AudioCardViewHolder.FACTORY.create(parent, listener, audioEventCallback)

  override fun isForViewType(items: List<FavoriteDataItem>,
    position: Int
  ): Boolean = items[position].favoriteItem.type ==
          IFavoritable.Type.POST && items[position].feedDataItem?.basicCard is AudioCard

  override fun onBindViewHolder(items: List<FavoriteDataItem>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any>
  ) {
    // isForViewType rejects a null feedDataItem, because null is never an AudioCard, so a row
    // bound here has one.
    val item: FeedDataItem = items[position].feedDataItem!!
    val audioCardViewHolder = holder as AudioCardViewHolder
    val guid: String = item.cardGuid
    // The two trackers are separate and both keyed by card guid, so a card can be marked in one
    // and not the other.
    val selected = tracker.isSelected(
      guid
    )
    val selectedFiles = filesTracker.isSelected(
      item.cardGuid
    )
    audioCardViewHolder.bindFeedPayloads(item, payloads, selected, selectedFiles)
  }
}
