/*
 * Binds one feed item into a newly inflated pinned-card layout and sends taps back through the
 * shared card listener; the private constructor means holders come only from the companion's
 * create.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.ui.binding.FeedPinnedCardBinding
import com.oblezo.domain.entity.FeedDataItem

/**
 * A pinned card of the feed's pinned strip: the card's image and title; a tap opens the card.
 */
class PinnedCardViewHolder private constructor(
    private val binding: FeedPinnedCardBinding,
    private val listener: ActionsAdapter.CardListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FeedDataItem) {
        binding.title.text = item.contentTitle
        // Before layout the view's width is 0, so the image is asked for at the fallback WIDTH of
        // 480; once measured, the real width is used.
        binding.image.setImageURI(item.getImageByWidth(binding.image.width.takeIf { it > 0 } ?: WIDTH))
        binding.root.setOnClickListener { listener.onCardSelected(null, null, item.guid, item.basicCard) }
    }

    companion object FACTORY {
        private const val WIDTH = 480

        fun create(parent: ViewGroup, listener: ActionsAdapter.CardListener): PinnedCardViewHolder =
            PinnedCardViewHolder(FeedPinnedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }
}
