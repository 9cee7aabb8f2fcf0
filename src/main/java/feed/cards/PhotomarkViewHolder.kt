/*
 * Supplies the photomark label string and the blue chip background to CardViewHolder through two
 * overridden resource properties. The inflated default feed item layout and the optional action
 * listener are passed straight to that base class. Instances come only from FACTORY.create.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.feed.cards.ActionsAdapter
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedItemDefaultBinding

import ru.oblezo.skillcup.R

internal class PhotomarkViewHolder private constructor(
  private val binding: FeedItemDefaultBinding,
  listener: ActionsAdapter.ActionListener?
) : CardViewHolder(binding.root, listener) {

  override val typeLabelRes: Int
    get() = R.string.tag_photomark

  override val typeBackgroundRes: Int
    get() = R.drawable.shape_chip_blue

  companion object FACTORY {
    @JvmStatic
    fun create(viewGroup: ViewGroup, listener: ActionsAdapter.ActionListener): PhotomarkViewHolder {
      val binding =
        FeedItemDefaultBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
      return PhotomarkViewHolder(binding, listener)
    }
  }
}
