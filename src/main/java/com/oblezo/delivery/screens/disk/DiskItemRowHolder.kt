/*
 * Binds one disk entry into a flat row layout from FileFlatBinding, following the same flow as
 * DiskItemCardHolder but marking folders with a folderIcon view instead of an image preview.
 * Factory.create inflates the row and hands the callbacks to the private constructor. bindDiskItem
 * sets the title and description, branches on file, folder or unknown entry for the type-specific
 * views, then binds hashtags and the row click. The hashtag highlighter is the only state kept
 * between binds.
 */
package com.oblezo.delivery.screens.disk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.FileFlatBinding
import app.util2.bindHashtags
import app.zenroto.HashTagHighlighter
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.UnknownDiskItem
import injection2.DiskItemViewHolder
import formatting.DateFormatter

class DiskItemRowHolder private constructor(
    private val binding: FileFlatBinding,
    private val onItemClicked: (DiskItem) -> Unit,
    private val searchTag: (String) -> Unit,
    private val downloadFile: (DiskItem) -> Unit,
    private val toggleFavorite: (DiskItem) -> Unit,
    private val formatSize: (Long) -> String,
    private val dateFormatter: DateFormatter,
    private val showInfo: (DiskItem) -> Unit,
) : DiskItemViewHolder(binding) {
    // Hashtag binding state, handed back on every bind
    private var hashTagHighlighter: HashTagHighlighter? = null

    /**
     * Every branch sets the visibility of folderIcon, download, extension, size, date, favorite
     * and info, so a rebound row does not keep views from an earlier item.
     */
    override fun bindDiskItem(item: DiskItem) {
        binding.title.text = item.title
        binding.description.text = item.description
        // A whitespace-only description counts as blank and hides the line.
        binding.description.isVisible = item.description.isBlank().not()

        when (item) {
            is FileItem -> {
                // folderIcon is this layout's only type marker, so each branch sets it explicitly.
                binding.folderIcon.isVisible = false

                binding.download.isVisible = item.isDownloadable
                binding.download.setOnClickListener { downloadFile(item) }

                binding.extension.isVisible = item.extension.isBlank().not()
                binding.extension.text = item.extension
                binding.size.isVisible = true
                binding.size.text = formatSize(item.size)

                // A null updatedAt hides the date, and format(0) is called only to supply a
                // non-null argument.
                binding.date.isVisible = item.updatedAt != null
                binding.date.text = dateFormatter.format(item.updatedAt ?: 0)

                // Files hide the favorite toggle and clear its listener, while isChecked still
                // follows isFavorite.
                binding.favorite.isVisible = false
                binding.favorite.isChecked = item.isFavorite
                binding.favorite.setOnClickListener(null)

                binding.info.isVisible = true
                binding.info.setOnClickListener { showInfo(item) }
            }

            is FolderItem -> {
                // Folders show the folder icon and the favorite toggle, which reports taps through
                // toggleFavorite.
                binding.folderIcon.isVisible = true

                binding.download.isVisible = false
                binding.extension.isVisible = false
                binding.size.isVisible = false

                binding.date.isVisible = item.updatedAt != null
                binding.date.text = dateFormatter.format(item.updatedAt ?: 0)

                binding.favorite.isVisible = true
                binding.favorite.isChecked = item.isFavorite
                binding.favorite.setOnClickListener { toggleFavorite(item) }

                binding.info.isVisible = true
                binding.info.setOnClickListener { showInfo(item) }
            }

            is UnknownDiskItem -> {
                // Unknown entries hide each optional view and drop the download, favorite and info
                // listeners.
                binding.folderIcon.isVisible = false

                binding.download.isVisible = false
                binding.download.setOnClickListener(null)
                binding.extension.isVisible = false
                binding.date.isVisible = false
                binding.size.isVisible = false
                binding.favorite.isVisible = false
                binding.favorite.isChecked = false
                binding.favorite.setOnClickListener(null)
                binding.info.isVisible = false
                binding.info.setOnClickListener(null)
            }
        }

        // The highlighter returned here is passed back on the next bind.
        hashTagHighlighter = binding.tags.bindHashtags(
            tags = item.tags,
            highlighter = hashTagHighlighter,
            onTagClicked = ::onTagSearched
        )

        // Rebound each time so the tap reports the current item.
        binding.root.setOnClickListener { onItemClicked(item) }
    }

    /**
     * A null tag is ignored instead of being searched.
     */
    private fun onTagSearched(tag: String?) {
        tag?.let { searchTag(it) }
    }

    companion object Factory {
        /**
         * toggleFavorite comes before showInfo here, the reverse of DiskItemCardHolder.create.
         * Both have the same type, so a swapped call compiles.
         */
        fun create(
            parent: ViewGroup,
            onItemClicked: (DiskItem) -> Unit,
            searchTag: (String) -> Unit,
            downloadFile: (DiskItem) -> Unit,
            toggleFavorite: (DiskItem) -> Unit,
            showInfo: (DiskItem) -> Unit,
            formatSize: (Long) -> String,
            dateFormatter: DateFormatter,
        ): DiskItemRowHolder {
            // The row is not attached to parent here; parent only supplies layout params.
            val binding = FileFlatBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DiskItemRowHolder(
                binding,
                onItemClicked,
                searchTag,
                downloadFile,
                toggleFavorite,
                formatSize,
                dateFormatter,
                showInfo
            )
        }
    }
}
