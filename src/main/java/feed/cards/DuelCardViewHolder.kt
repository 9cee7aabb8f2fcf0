/*
 * Shows a duel card in a RecyclerView row, with its label, thumbnail, HTML description that can
 * expand, hashtags, and favorite, like and share counters, and passes every tap to an optional
 * action listener. bind is the entry point: with no payloads it rebinds the whole card, or clears
 * the click listeners and the label when the card is null, while the payload strings "LIKE",
 * "SHARE", "FAVORITE" and "CARD" rebind only their part. The card is kept in a field that the
 * click handlers read when a tap happens, so taps always act on the card that was bound last.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.zenroto.HashTagHighlighter
import app.ui.binding.DuelCardBinding
import app.util2.ImageBinder
import app.util2.bindHashtagsFromModel
import com.oblezo.delivery.screens.custom.ExpandableTextView
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.DuelCard
import html.text.HtmlRenderer
import html.text.HtmlTextView
import html.text.NotificationType

class DuelCardViewHolder private constructor(
    private val binding: DuelCardBinding,
    private val listener: ActionsAdapter.ActionListener?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * One renderer is built per holder and reused on every bind, and any link tapped in the
     * description goes to listener.onSelect.
     */
    private val textFormatter: HtmlRenderer = HtmlTextView().apply {
        setLinkListener { url: String -> onDescriptionLink(url) }
    }
    private var hashtagsHandle: HashTagHighlighter? = null
    private var card: DuelCard? = null
    private var expanded = false

    private fun bindFavorite() {
        binding.likesFavoritesView.favoriteView.run {
            setCount(card!!.favoritesCount)
            isChecked = card!!.isFavorite
            // The click listener reads the card field at tap time and not the card that was bound
            // here.
            setOnClickListener { v: View -> onFavoriteClick(v) }
        }

    }

    private fun onFavoriteClick(v: View) {
        listener?.onFavorite(card!!)
    }

    private fun bindLikes() {
        binding.likesFavoritesView.likesView.run {
            setCount(card!!.likesCount)
            isChecked = card!!.isLiked
            setOnClickListener { view: View -> onLikeClick(view) }
        }
    }

    private fun onLikeClick(v: View) {
        listener?.onLike(card!!)
    }

    private fun bindShare() {
        // A null card and a false flag take the same branch, so the indicator is hidden unless a
        // bound card is shareable.
        if (card?.isShareable == true) {
            binding.shareIndicatorView.run {
                visibility = View.VISIBLE
                setCount(card!!.sharedCount)
                isChecked = card!!.isShared
                setOnClickListener { v: View -> onShareClick(v) }
            }
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    private fun onShareClick(v: View) {
        listener?.onShare(card!!.guid, IShareable.Type.DUEL, card!!.label)
    }

    private fun onHashtagClick(hashtag: String) {
        listener?.onPlay(NotificationType.DUEL, hashtag)
    }

    private fun onCommentsClick(view: View) {
        listener?.onDuelSelected(card)
    }

    private fun onDescriptionLink(url: String) {
        listener?.onSelect(url)
    }

    private fun bindDescription(description: String?, expanded: Boolean) {
        this.expanded = expanded
        binding.txtDescription.run {
            // The text view is reused across cards, so its state is reset before the new expanded
            // flag is applied.
            resetState()
            setExpanded(expanded)

            // Toggling reports the guid of the current card through onClose, and does nothing when
            // no card is bound.
            setTrimActionListener(object : ExpandableTextView.ExpandListener {
                override fun onExpandToggled() {
                    card?.let { listener?.onClose(it.guid) }
                }
            })

            // A null or empty description hides the view and blanks its text, so a recycled row
            // shows no text from an earlier card.
            if (description == null || description.isEmpty()) {
                visibility = View.GONE
                text = ""
            } else {
                visibility = View.VISIBLE
                textFormatter.render(this, description)
            }
        }
    }

    private fun bindCard(card: DuelCard, expanded: Boolean) {
        ImageBinder.setImageWhenLaidOut(binding.imgThumbnail, card, binding.debugImageInfo.text)
        binding.txtLabel.text = card.label

        bindDescription(card.description, expanded)

        // The previous handle is passed back in and the returned one is kept for the next bind.
        // The card field is used rather than the parameter, and both are the same object because
        // bind sets the field first.
        hashtagsHandle = binding.txtHashtags.bindHashtagsFromModel(
            this.card,
            hashtagsHandle
        ) { hashtag: String -> onHashtagClick(hashtag) }

        binding.clickableView.setOnClickListener { view: View -> onCommentsClick(view) }
        bindFavorite()
        bindLikes()
        bindShare()
    }

    /**
     * Stores the card first, because every bind helper and click handler reads the field. Payloads
     * come from partial RecyclerView updates.
     */
    fun bind(card: DuelCard?, payloads: List<Any>, expanded: Boolean) {
        this.card = card
        if (payloads.isEmpty()) {
            if (this.card != null) {
                bindCard(this.card!!, expanded)
            } else {
                // A null card removes the tap targets, so a recycled row cannot report a stale
                // card. Thumbnail, description and hashtags keep whatever they last showed.
                binding.likesFavoritesView.likesView.setOnClickListener(null)
                binding.likesFavoritesView.favoriteView.setOnClickListener(null)
                binding.shareIndicatorView.setOnClickListener(null)
                binding.clickableView.setOnClickListener(null)
                binding.txtLabel.setText("")
            }
        } else {
            // Payloads are matched by string equality, and several may arrive at once. For
            // example, ["LIKE", "CARD"] rebinds the likes and then the whole card. Unknown
            // payloads are ignored.
            if (payloads.contains("LIKE")) {
                bindLikes()
            }

            if (payloads.contains("SHARE")) {
                bindShare()
            }

            if (payloads.contains("FAVORITE")) {
                bindFavorite()
            }

            if (payloads.contains("CARD")) {
                if (this.card != null) {
                    bindCard(this.card!!, expanded)
                }
            }
        }
    }

    companion object FACTORY {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
         * only so the layout params resolve.
         */
        fun create(viewGroup: ViewGroup, listener: ActionsAdapter.ActionListener?): DuelCardViewHolder {
            val binding = DuelCardBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return DuelCardViewHolder(binding, listener)
        }
    }
}
