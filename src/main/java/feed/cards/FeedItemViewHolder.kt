/*
 * Shows a feed item's title in the invalid pinned card layout and always hides that layout's
 * locked-title view. Holders are built only through FACTORY.create, because the constructor is
 * private.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.oblezo.domain.entity.FeedDataItem

import app.ui.binding.InvalidPinnedCardBinding

internal class FeedItemViewHolder private constructor(
  private val binding: InvalidPinnedCardBinding,
) : RecyclerView.ViewHolder(binding.root) {

  fun bind(item: FeedDataItem) {
    binding.title.text = item.contentTitle
    // Set to GONE on every bind, so a recycled holder never shows the locked title.
    binding.lockShadow.cardLockedTitle.visibility = View.GONE
  }

  companion object FACTORY {
    fun create(parent: ViewGroup): FeedItemViewHolder {
      val binding =
        InvalidPinnedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return FeedItemViewHolder(binding)
    }
  }
}
