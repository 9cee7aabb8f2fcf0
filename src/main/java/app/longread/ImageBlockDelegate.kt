package app.longread

import android.view.ViewGroup
import sm.b_2

class ImageBlockDelegate(
    private val openImg: (String) -> Unit
) : b_2<LongreadImageBlock, LongreadBlock, ImageViewHolder>() {

    override fun h(
        item: LongreadBlock,
        items: List<LongreadBlock>,
        position: Int
    ): Boolean {
        return item is LongreadImageBlock
    }

    override fun c(parent: ViewGroup): ImageViewHolder {
        // openImg is bound once per holder; the holder decides when to call it with a url string.
        return ImageViewHolder.create(parent, openImg)
    }

    override fun j(
        item: LongreadImageBlock,
        holder: ImageViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item, payloads)
    }
}
