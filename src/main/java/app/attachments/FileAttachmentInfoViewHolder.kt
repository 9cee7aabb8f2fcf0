/*
 * Displays one file row. bind only stores the FileBlock; the currentInfo setter does the drawing.
 * It fills in the name, the type icon and the download button, and wires both click callbacks to
 * the stored value. Payloads are ignored, so full binds and change binds look the same.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileAttachmentItemBinding
import app.util2.applyHorizontalPaddingInsets
import app.util2.fileIconRes

class FileAttachmentInfoViewHolder private constructor(
    private val onItemClicked: (FileBlock) -> Unit,
    private val onDownloadClicked: (FileBlock) -> Unit,
    private val binding: FileAttachmentItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(
            parent: ViewGroup,
            onItemClicked: (FileBlock) -> Unit,
            onDownloadClicked: (FileBlock) -> Unit
        ): FileAttachmentInfoViewHolder {
            val binding: FileAttachmentItemBinding = FileAttachmentItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, /* attachToParent = */ false)
            return FileAttachmentInfoViewHolder(onItemClicked, onDownloadClicked, binding)
        }
    }

    /**
     * This is false before the first bind.
     */
    val isLast: Boolean get() = currentInfo?.isLast ?: false
    private var currentInfo: FileBlock? = null
        set(value) {
            field = value
            // Assigning null leaves the views showing whatever they showed before.
            if (value != null) {
                binding.fileName.text = value.name
                val type = value.fileType
                if (type != null) {
                    binding.icLogo.setImageResource(type.fileIconRes())
                } else {
                    binding.icLogo.setImageDrawable(null)
                }
                binding.root.setOnClickListener { onItemClicked(value) }
                binding.icDownloadLayout.visibility = if (value.isDownloadable) View.VISIBLE else View.GONE
                // The listener is set even while the button is hidden; a GONE view gets no clicks.
                binding.icDownloadLayout.setOnClickListener { onDownloadClicked(value) }
            }
        }

    init {
        binding.root.applyHorizontalPaddingInsets()
    }

    fun bind(info: FileBlock, payloads: List<Any>) {
        currentInfo = info
    }
}
