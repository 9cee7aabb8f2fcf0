/*
 * Displays a header row whose arrow icon turns to show the expanded state. bind records the
 * header, routes clicks on both the row and the icon to the shared callback, and then sets the
 * arrow. A bind with payloads (a content change from the diff) animates the rotation, while any
 * other bind sets it at once.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileAttachmentHeaderBinding
import app.util2.applyHorizontalPaddingInsets

class FileAttachmentHeaderViewHolder private constructor(
    private val onItemClicked: (FileAttachmentHeader) -> Unit,
    private val binding: FileAttachmentHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        public fun create(parent: ViewGroup, onItemClicked: (FileAttachmentHeader) -> Unit): FileAttachmentHeaderViewHolder {
            val binding: FileAttachmentHeaderBinding = FileAttachmentHeaderBinding
                .inflate(LayoutInflater.from(parent.context), parent, /* attachToParent = */ false)
            return FileAttachmentHeaderViewHolder(onItemClicked, binding)
        }
    }

    data class ViewWithAnimation(
        val view: View,
        val animation: ViewPropertyAnimatorCompat = ViewCompat.animate(view)
    )

    private var currentInfo: FileAttachmentHeader? = null
    /**
     * This is false before the first bind.
     */
    val isExpanded: Boolean get() = currentInfo?.isExpanded ?: false

    /**
     * It is created on first use and then reused, so each call can cancel the animation the
     * previous call started.
     */
    private val iconWithAnimation: ViewWithAnimation by lazy {
        ViewWithAnimation(view = binding.iconLayout)
    }

    init {
        binding.root.applyHorizontalPaddingInsets()
    }

    fun bind(info: FileAttachmentHeader, payloads: List<Any>) {
        currentInfo = info
        binding.root.setOnClickListener { onItemClicked(info) }
        binding.iconLayout.setOnClickListener { onItemClicked(info) }
        // The flag is inverted: an expanded header gets rotation 0 and a collapsed one 180
        // degrees.
        updateExpandArrow(!info.isExpanded, payloads.isNotEmpty())
    }

    private fun updateExpandArrow(expanded: Boolean, animate: Boolean) {
        // Cancelling first stops a running rotation from finishing on the old angle after the new
        // one has been set.
        iconWithAnimation.animation.cancel()
        when (animate) {
            true -> {
                iconWithAnimation.animation
                    .rotation(if (expanded) 180f else 0f)
                    .start()
            }
            false -> {
                iconWithAnimation.view
                    .rotation = if (expanded) 180f else 0f
            }
        }
    }
}
