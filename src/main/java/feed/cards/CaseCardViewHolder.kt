/*
 * Card holder for case items, shown with the default feed item layout, a case tag label and a blue
 * chip background; all other card behaviour comes from CardViewHolder.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.feed.cards.ActionsAdapter.ActionListener
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedItemDefaultBinding
import ru.oblezo.skillcup.R

class CaseCardViewHolder private constructor(
        private val binding: FeedItemDefaultBinding,
        listener: ActionListener) : CardViewHolder(binding.root, listener) {

    override val typeLabelRes: Int
        get() = R.string.tag_case

    @get:DrawableRes
    override val typeBackgroundRes: Int
        get() = R.drawable.shape_chip_blue

    companion object FACTORY {
        @JvmStatic
        fun create(viewGroup: ViewGroup, listener: ActionListener): CaseCardViewHolder {
            // Inflates without attaching, because RecyclerView adds the item view to its parent
            // itself.
            val binding = FeedItemDefaultBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return CaseCardViewHolder(binding, listener)
        }
    }
}
