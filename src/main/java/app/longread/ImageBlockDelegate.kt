/*
 * Shows LongreadImageBlock items through ImageViewHolder. Every holder it creates gets the openImg
 * callback, which takes a String.
 */
package app.longread

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ImageBlockDelegate(
    private val openImg: (String) -> Unit
) : AbsListItemAdapterDelegate<LongreadImageBlock, LongreadBlock, ImageViewHolder>() {

    override fun isForViewType(
        item: LongreadBlock,
        items: MutableList<LongreadBlock>,
        position: Int
    ): Boolean {
        return item is LongreadImageBlock
    }

    override fun onCreateViewHolder(parent: ViewGroup): ImageViewHolder {
        // The callback is fixed at creation and kept when the holder is recycled.
        return ImageViewHolder.create(parent, openImg)
    }

    override fun onBindViewHolder(
        item: LongreadImageBlock,
        holder: ImageViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads go to the holder unchanged.
        holder.bind(item, payloads)
    }
}
