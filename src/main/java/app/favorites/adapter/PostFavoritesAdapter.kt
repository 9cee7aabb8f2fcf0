/*
 * Plain content view for favorite posts that carry no typed card. It is the only delegate here
 * built directly on AdapterDelegate, and it takes no listener or tracker, so its rows show no
 * selection state.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import feed.cards.ContentViewHolder
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PostFavoritesAdapter :
  AdapterDelegate<List<FavoriteDataItem>>() {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ContentViewHolder.FACTORY.create(parent)

  /**
   * Matches a POST when feedDataItem is null or its basicCard is null. Rows with an audio, case,
   * exam or longread card fail this check, so those delegates match them.
   */
  override fun isForViewType(items: List<FavoriteDataItem>,
    position: Int
  ): Boolean =
    items[position].favoriteItem.type == IFavoritable.Type.POST && items[position].feedDataItem?.basicCard == null

  override fun onBindViewHolder(items: List<FavoriteDataItem>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any>
  ) {
    // A post whose feed item is not stored, which the check above lets through, leaves the row
    // empty.
    val item = items[position].feedDataItem ?: return
    (holder as ContentViewHolder).bind(item)
  }
}
