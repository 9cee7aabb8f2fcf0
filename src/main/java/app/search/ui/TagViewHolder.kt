/*
 * Binds one TagItem into a hashtag row. The selection flag switches both the checked or unchecked
 * icon and the background, whose color comes from one of two theme attributes. A click reports the
 * item together with the position it was bound at. Holders are obtained only through
 * Factory.create.
 */
package app.search.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.consume
import app.search.TagItem
import app.ui.binding.SearchHashtagBinding
import themes.ThemeColors
import ru.oblezo.skillcup.R

class TagViewHolder private constructor(
    private val binding: SearchHashtagBinding,
    private val listener: OnItemActionListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The position is only captured for the click callback; TagAdapter rebinds all rows on
     * setItems, which keeps it current.
     */
    fun bind(state: TagItem, position: Int) {
        consume(state)
        binding.apply {
            textViewTitle.text = state.tag

            imageViewIcon.setImageResource(
                if (state.isSelected) {
                    R.drawable.ic_tag_checked
                } else {
                    R.drawable.ic_tag_unchecked1
                }
            )

            // Color.GRAY is passed along with the attribute to ThemeColors.resolveColor.
            root.background = ColorDrawable(
                ThemeColors.resolveColor(
                    root,
                    if (state.isSelected) {
                        // Selected rows take this app theme attribute as their background color.
                        R.attr.colorSurfaceSecondaryVariant
                    } else {
                        // Unselected rows use the platform theme's window background color, so
                        // they blend into the screen.
                        android.R.attr.colorBackground
                    },
                    Color.GRAY
                )
            )
        }

        // Set again on each bind, so a reused holder reports the current item and position.
        binding.root.setOnClickListener {
            listener.onItemAction(state, position)
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            listener: OnItemActionListener
        ): TagViewHolder {
            SearchHashtagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // attachToParent is false because RecyclerView adds the row view itself.
            return TagViewHolder(
                SearchHashtagBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
        }
    }
}
