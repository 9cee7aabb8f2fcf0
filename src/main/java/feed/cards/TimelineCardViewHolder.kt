/*
 * Shows a timeline card in the default feed item layout, differing from the base CardViewHolder
 * only in its type chip, which is the timeline label on a yellow background. The binding is passed
 * to the base class as its root view and is not kept.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.cards.ActionsAdapter
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedItemDefaultBinding
import ru.oblezo.skillcup.R

class TimelineCardViewHolder private constructor(
    binding: FeedItemDefaultBinding,
    listener: ActionsAdapter.ActionListener?
) : CardViewHolder(binding.root, listener) {
    override val typeLabelRes: Int get() = R.string.tag_timeline
    override val typeBackgroundRes: Int get() = R.drawable.shape_chip_yellow

    companion object FACTORY {
        @JvmStatic
        fun create(viewGroup: ViewGroup, listener: ActionsAdapter.ActionListener): TimelineCardViewHolder {
            val binding = FeedItemDefaultBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return TimelineCardViewHolder(binding, listener)
        }
    }
}
