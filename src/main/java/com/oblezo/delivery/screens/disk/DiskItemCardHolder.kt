/*
 * Binds one disk entry (a file, a folder or an entry of unknown kind) into a card-style list item
 * inflated from FilePreviewItemBinding. The Factory inflates the layout and passes the caller's
 * callbacks to the private constructor. bindDiskItem then fills the title and description and
 * branches on the item's concrete type to set the type-specific views. It then attaches hashtags
 * and sets the whole-card click. Every click handler captures the item from the latest bind, so a
 * later bind replaces what an earlier one set, and the hashtag highlighter is the only state kept
 * between binds.
 */
package com.oblezo.delivery.screens.disk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.ui.binding.FilePreviewItemBinding
import app.util2.bindHashtags
import app.util2.fileIconRes
import app.zenroto.HashTagHighlighter
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.UnknownDiskItem
import injection2.DiskItemViewHolder
import formatting.DateFormatter
import ru.oblezo.skillcup.R

/**
 * The constructor is private, so instances come only from Factory.create, which inflates the
 * binding first.
 */
class DiskItemCardHolder private constructor(
    private val binding: FilePreviewItemBinding,
    private val onItemClicked: (DiskItem) -> Unit,
    private val searchTag: (String) -> Unit,
    private val downloadFile: (DiskItem) -> Unit,
    private val toggleFavorite: (DiskItem) -> Unit,
    private val formatSize: (Long) -> String,
    private val dateFormatter: DateFormatter,
    private val showInfo: (DiskItem) -> Unit
) : DiskItemViewHolder(binding) {
    // Hashtag binding state, handed back on every bind
    private var hashTagHighlighter: HashTagHighlighter? = null

    /**
     * Each branch sets the visibility of download, extension, size, date, favorite and info, so a
     * holder bound again for another kind of entry does not keep views shown for the previous one.
     */
    override fun bindDiskItem(item: DiskItem) {
        binding.title.text = item.title
        binding.description.text = item.description
        // A blank description, including a whitespace-only one such as "  ", hides the line while
        // its text is still set.
        binding.description.isVisible = item.description.isBlank().not()

        when (item) {
            is FileItem -> {
                // The button shows only when isDownloadable is true, but its listener is set
                // either way; a hidden button receives no taps.
                binding.download.isVisible = item.isDownloadable
                binding.download.setOnClickListener { downloadFile(item) }

                binding.extension.isVisible = item.extension.isBlank().not()
                binding.extension.text = item.extension
                binding.size.isVisible = true
                binding.size.text = formatSize(item.size)

                // When updatedAt is null the date view is hidden, and 0 is formatted only so that
                // format gets a non-null argument.
                binding.date.isVisible = item.updatedAt != null
                binding.date.text = dateFormatter.format(item.updatedAt ?: 0)

                // The file icon is chosen from the file's type and tinted white over the preview
                // background drawable.
                binding.imagePreview.run {
                    setBackgroundResource(R.drawable.al_disk_preview_background)
                    setImageResource(item.type.fileIconRes())
                    ImageViewCompat.setImageTintList(
                        this,
                        ContextCompat.getColorStateList(context, android.R.color.white)
                    )
                }

                // Only folders offer the favorite toggle. For files it is hidden, but its checked
                // state still mirrors isFavorite, and its listener is cleared so a listener left
                // from a folder bind cannot fire for this file.
                binding.favorite.isVisible = false
                binding.favorite.isChecked = item.isFavorite
                binding.favorite.setOnClickListener(null)

                binding.info.isVisible = true
                binding.info.setOnClickListener { showInfo(item) }
            }

            is FolderItem -> {
                binding.download.isVisible = false
                binding.extension.isVisible = false
                binding.size.isVisible = false

                binding.date.isVisible = item.updatedAt != null
                binding.date.text = dateFormatter.format(item.updatedAt ?: 0)

                // The background is cleared because an earlier file bind may have set one, and the
                // folder icon takes the folder tint colour.
                binding.imagePreview.run {
                    setBackgroundDrawable(null)
                    setImageResource(R.drawable.ic_disk_folder)
                    ImageViewCompat.setImageTintList(
                        this,
                        ContextCompat.getColorStateList(context, R.color.al_item_disk_folder_icon_color)
                    )
                }

                binding.favorite.isVisible = true
                binding.favorite.isChecked = item.isFavorite
                binding.favorite.setOnClickListener { toggleFavorite(item) }

                binding.info.isVisible = true
                binding.info.setOnClickListener { showInfo(item) }
            }

            is UnknownDiskItem -> {
                binding.download.isVisible = false
                binding.download.setOnClickListener(null)
                binding.extension.isVisible = false
                binding.date.isVisible = false
                binding.size.isVisible = false
                // Unknown entries get no icon, background or tint, and each action button is
                // hidden with its listener removed.
                binding.imagePreview.run {
                    setBackgroundDrawable(null)
                    setImageDrawable(null)
                    ImageViewCompat.setImageTintList(
                        this,
                        null
                    )
                }
                binding.favorite.isVisible = false
                binding.favorite.isChecked = false
                binding.favorite.setOnClickListener(null)
                binding.info.isVisible = false
                binding.info.setOnClickListener(null)
            }
        }

        // bindHashtags receives the highlighter returned by the previous bind and returns the one
        // to keep for the next bind; tag taps come back through onTagSearched.
        hashTagHighlighter = binding.tags.bindHashtags(
            tags = item.tags,
            highlighter = hashTagHighlighter,
            onTagClicked = ::onTagSearched
        )

        // Set again on every bind, so a tap on the card reports the item bound last.
        binding.root.setOnClickListener { onItemClicked(item) }
    }

    /**
     * Null tags are dropped, and only non-null ones reach searchTag.
     */
    private fun onTagSearched(tag: String?) {
        tag?.let { searchTag(it) }
    }

    companion object Factory {
        /**
         * This order puts showInfo before toggleFavorite, unlike the constructor. Both are
         * (DiskItem) -> Unit, so a call with the two swapped still compiles but sends taps to the
         * wrong callback.
         */
        fun create(
            parent: ViewGroup,
            onItemClicked: (DiskItem) -> Unit,
            searchTag: (String) -> Unit,
            downloadFile: (DiskItem) -> Unit,
            showInfo: (DiskItem) -> Unit,
            toggleFavorite: (DiskItem) -> Unit,
            formatSize: (Long) -> String,
            dateFormatter: DateFormatter,
        ): DiskItemCardHolder {
            // attachToParent is false: parent only supplies layout params, and the view is not
            // added to it here.
            val binding = FilePreviewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DiskItemCardHolder(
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
