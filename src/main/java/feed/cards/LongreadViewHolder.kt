/*
 * Shows a longread card using the default feed item layout. All binding and state handling comes
 * from CardViewHolder; this class only picks the type chip's label and background. Instances are
 * built through create, which inflates the layout without attaching it to the parent.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.feed.cards.ActionsAdapter.ActionListener
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedItemDefaultBinding
import ru.oblezo.skillcup.R

class LongreadViewHolder private constructor(
    private val binding: FeedItemDefaultBinding,
    listener: ActionListener
) : CardViewHolder(binding.root, listener) {

    /**
     * The longread tag on a yellow chip; PhotoViewHolder uses the same yellow background with a
     * different label.
     */
    @get:StringRes
    override val typeLabelRes: Int get() {
        return R.string.tag_longread
    }

    @get:DrawableRes
    override val typeBackgroundRes: Int get() {
        return R.drawable.shape_chip_yellow
    }

    companion object FACTORY {

        @JvmStatic
        fun create(viewGroup: ViewGroup, listener: ActionListener): LongreadViewHolder {
            return LongreadViewHolder(FeedItemDefaultBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), listener)
        }
    }

}
