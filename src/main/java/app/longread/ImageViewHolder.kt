/*
 * Shows one image block of a longread in a list row, with an optional caption under the image. A
 * factory inflates the row layout and passes in a callback, which is called with the image URL
 * when the image is tapped. The corner rounding depends on the caption: a blank caption rounds all
 * four corners and hides the caption view, while a non-blank caption rounds only the top corners
 * so the image joins the text below it.
 */
package app.longread

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LongreadImageItemBinding
import com.facebook.drawee.generic.RoundingParams
import ru.oblezo.skillcup.R

class ImageViewHolder(
    private val binding: LongreadImageItemBinding,
    private val openImg: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LongreadImageBlock, payloads: List<Any>) {
        binding.run {
            imageView.setImageURI(item.imageUrl)
            imageView.setOnClickListener { onImageClicked(item) }
            val isBlank = item.description.isBlank()
            val radius = root.context.resources.getDimension(R.dimen.default_item_corner_radius)
            // With a caption below, only the top corners are rounded
            if (!isBlank) {
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadii(radius, radius, 0f, 0f)
            } else {
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(radius)
            }

            textViewDescription.isVisible = !isBlank
            textViewDescription.text = item.description
        }
    }

    private fun onImageClicked(item: LongreadImageBlock) {
        // Blocks with a null image URL ignore taps, so the callback only ever receives a non-null
        // string.
        item.imageUrl?.let(openImg)
    }

    companion object Factory {
        fun create(parent: ViewGroup, openImg: (String) -> Unit): ImageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LongreadImageItemBinding.inflate(inflater, parent, false)
            return ImageViewHolder(binding, openImg)
        }
    }
}
