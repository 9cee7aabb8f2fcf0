/*
 * Shows a photo card with the default feed layout and a yellow photo tag. On entering the ready
 * state it forces the card collapsed and makes the clickable area report a card selection to the
 * listener. Everything else is inherited from CardViewHolder, and create inflates the layout
 * without attaching it to the parent.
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

class PhotoViewHolder private constructor(
    private val binding: FeedItemDefaultBinding,
    listener: ActionListener
) : CardViewHolder(binding.root, listener) {

    @get:StringRes
    override val typeLabelRes: Int get() {
        return R.string.tag_photo
    }

    @get:DrawableRes
    override val typeBackgroundRes: Int get() {
        return R.drawable.shape_chip_yellow
    }

    override fun showReadyState(dueDate: String?) {
        super.showReadyState(dueDate)
        // Collapses both the holder's own expanded flag and the description view, so the two stay
        // in step.
        if (isExpanded) {
            setExpanded(false)
            binding.txtDescription.setExpanded(false)
        }
        // Each id is read null-safely from basicCard at click time; with no card bound,
        // onCardSelected receives nulls, and with a null listener nothing is called.
        binding.clickableView.setOnClickListener {
            listener?.onCardSelected(basicCard?.taskId, basicCard?.trainingId, basicCard?.postId, basicCard)
        }
    }

    companion object FACTORY {

        @JvmStatic
        fun create(viewGroup: ViewGroup, listener: ActionListener): PhotoViewHolder {
            return PhotoViewHolder(FeedItemDefaultBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), listener)
        }
    }

}
