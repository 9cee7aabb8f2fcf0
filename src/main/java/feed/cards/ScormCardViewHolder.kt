/*
 * Card holder for SCORM items that reuses the default feed item layout with a SCORM tag and the
 * same blue chip as case cards; the action listener may be null and is passed on to CardViewHolder
 * as it is.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.feed.cards.ActionsAdapter.ActionListener
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedItemDefaultBinding
import ru.oblezo.skillcup.R

class ScormCardViewHolder private constructor(
        binding: FeedItemDefaultBinding,
        listener: ActionListener?
) : CardViewHolder(binding.root, listener) {
    override val typeLabelRes: Int
        get() = R.string.tag_scorm

    @get:DrawableRes
    override val typeBackgroundRes: Int
        get() = R.drawable.shape_chip_blue

    companion object FACTORY {
        fun create(parent: ViewGroup, listener: ActionListener?): ScormCardViewHolder {
            // Not attached here, since RecyclerView attaches item views itself.
            val binding = FeedItemDefaultBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
            return ScormCardViewHolder(binding, listener)
        }
    }
}
