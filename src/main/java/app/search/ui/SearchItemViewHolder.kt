/*
 * Binds one ContentItem into a search result row: title, a picture chosen for the image view's
 * current width, a type marker, an optional HTML description, hashtags, and a click that passes
 * the item to the listener. Holders are built only through Factory.create. Because RecyclerView
 * reuses holders, every branch sets the visibility of each view it touches, so state left by a
 * previously bound item does not show through.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import content.ContentItem
import content.ContentItem.SearchableType
import app.ui.binding.SearchItemBinding
import app.util2.toChipDrawable
import app.util2.toTagStringRes
import html.text.HtmlTextView
import ru.oblezo.skillcup.R

class SearchItemViewHolder private constructor(
    private val binding: SearchItemBinding,
    private val listener: OnDataChangedListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContentItem) = with(binding) {
        textViewTitle.text = item.label

        // Before the first layout pass the view's width is 0, so a freshly created holder passes 0
        // to getImageByWidth.
        imageViewPicture.setImageURI(item.getImageByWidth(imageViewPicture.width))

        // Training and trajectory rows show a colored icon and hide the text chip; all other types
        // hide the icon and show a text chip built from cardType.
        when (item.searchableType) {
            SearchableType.TRAINING -> {
                imageViewIcon.visibility = View.VISIBLE
                textViewType.visibility = View.INVISIBLE

                imageViewIcon.setBackgroundResource(R.drawable.test_training_mark_bg)
                imageViewIcon.setImageResource(R.drawable.ic_training)
            }
            SearchableType.TRAJECTORY -> {
                imageViewIcon.visibility = View.VISIBLE
                textViewType.visibility = View.INVISIBLE

                imageViewIcon.setBackgroundResource(R.drawable.trajectory_icon_background)
                imageViewIcon.setImageResource(R.drawable.ic_trajectory)
            }
            SearchableType.FEED,
            SearchableType.DUEL,
            SearchableType.UNDEFINED -> {
                imageViewIcon.visibility = View.INVISIBLE
                val cardType = item.cardType

                // The resolved tag text also drives visibility: an empty string makes the chip
                // GONE rather than INVISIBLE, so it takes no space.
                textViewType.text = textViewType.resources.getString(cardType.toTagStringRes()).apply {
                    textViewType.isVisible = isNotEmpty()
                }
                textViewType.setBackgroundResource(cardType.toChipDrawable())
            }
        }

        if (item.description.isEmpty()) {
            textViewDescription.visibility = View.GONE
        } else {
            // The description is rendered as HTML through the holder's own formatter, not assigned
            // as plain text.
            textFormatter.render(textViewDescription, item.description)
            textViewDescription.visibility = View.VISIBLE
        }

        if (item.hashtags.isNotEmpty()) {
            textViewHashtags.visibility = View.VISIBLE
            // Each tag gets a leading '#' and tags are joined by single spaces, e.g. ["kotlin",
            // "ui"] gives "#kotlin #ui".
            textViewHashtags.text = item.hashtags.joinToString(" ") { "#$it" }
        } else {
            textViewHashtags.visibility = View.GONE
        }

        // The click listener is replaced on every bind, so it always reports the item most
        // recently bound to this row.
        root.setOnClickListener { listener.onDataChanged(item) }
    }

    /**
     * One formatter per holder; property initializers run at construction, so it exists before
     * bind is ever called.
     */
    private val textFormatter = HtmlTextView()

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onSearchItemSelectedListener: OnDataChangedListener
        ): SearchItemViewHolder {
            // The binding is inflated with attachToParent false, because RecyclerView attaches the
            // row view itself.
            return SearchItemViewHolder(
                SearchItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false),
                onSearchItemSelectedListener
            )
        }
    }
}
