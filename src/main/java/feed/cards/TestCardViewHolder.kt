/*
 * Shows a test card in the default feed item layout, adding nothing to CardViewHolder except its
 * type chip, which is the test label on a blue background. Instances come only from create, which
 * inflates the layout without attaching it to the parent.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.cards.ActionsAdapter
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedItemDefaultBinding
import ru.oblezo.skillcup.R

class TestCardViewHolder private constructor(
    private val binding: FeedItemDefaultBinding,
    listener: ActionsAdapter.ActionListener?
) : CardViewHolder(binding.root, listener) {
    override val typeLabelRes: Int get() = R.string.tag_test
    override val typeBackgroundRes: Int get() = R.drawable.shape_chip_blue

    companion object FACTORY {
        @JvmStatic
        fun create(viewGroup: ViewGroup, listener: ActionsAdapter.ActionListener): TestCardViewHolder {
            val binding = FeedItemDefaultBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return TestCardViewHolder(binding, listener)
        }
    }
}
