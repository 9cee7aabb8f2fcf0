/*
 * Renders a feed item as a simple card: a title label plus a type chip whose text and background
 * both come from the item's content type. Instances can only be built through create, because the
 * constructor is private.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InvalidCardBinding
import app.util2.toChipDrawable
import app.util2.toTagStringRes
import com.oblezo.domain.entity.FeedDataItem

class ContentViewHolder private constructor(private val binding: InvalidCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(obj: FeedDataItem) {
        binding.label.text = obj.contentTitle
        binding.type.run {
            setText(obj.contentType.toTagStringRes())
            setBackgroundResource(obj.contentType.toChipDrawable())
        }
    }

    companion object FACTORY {

        /**
         * Inflates with attachToRoot false, so the RecyclerView can attach the row itself when it
         * lays it out.
         */
        fun create(viewGroup: ViewGroup) : ContentViewHolder {
            return ContentViewHolder(InvalidCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
        }
    }

}
