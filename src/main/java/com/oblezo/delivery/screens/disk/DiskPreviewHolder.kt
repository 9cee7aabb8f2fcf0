/*
 * Binds a disk entry into a tile that shows only its title and an icon, with a single click
 * callback. The icon, its tint and the background behind it depend on the entry's concrete type.
 * There are no hashtags, actions or stored state. Each branch sets the background, image and tint,
 * so nothing carries over from an item bound earlier.
 */
package com.oblezo.delivery.screens.disk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.ui.binding.ItemFileTileBinding
import app.util2.fileIconRes
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.UnknownDiskItem
import injection2.DiskItemViewHolder
import ru.oblezo.skillcup.R

class DiskPreviewHolder private constructor(
    private val binding: ItemFileTileBinding,
    private val onItemClicked: (DiskItem) -> Unit
) : DiskItemViewHolder(binding) {
    override fun bindDiskItem(item: DiskItem) {
        binding.title.text = item.title

        when (item) {
            is FileItem -> {
                // Files get the opaque preview background and a type-specific icon tinted white.
                binding.imagePreviewBackground.setBackgroundResource(R.drawable.al_disk_preview_background)
                binding.imagePreview.setImageResource(item.type.fileIconRes())
                ImageViewCompat.setImageTintList(
                    binding.imagePreview,
                    ContextCompat.getColorStateList(binding.imagePreview.context, android.R.color.white)
                )
            }

            is FolderItem -> {
                // Folders use the transparent background and the folder icon with its own tint
                // colour.
                binding.imagePreviewBackground.setBackgroundResource(R.drawable.al_disk_preview_background_tranparent)
                binding.imagePreview.setImageResource(R.drawable.ic_disk_folder)
                ImageViewCompat.setImageTintList(
                    binding.imagePreview,
                    ContextCompat.getColorStateList(binding.imagePreview.context, R.color.al_item_disk_folder_icon_color)
                )
            }

            is UnknownDiskItem -> {
                // Unknown entries keep a transparent background, with the image and tint cleared.
                binding.imagePreviewBackground.setBackgroundResource(R.drawable.al_disk_preview_background_tranparent)
                binding.imagePreview.setImageDrawable(null)
                ImageViewCompat.setImageTintList(binding.imagePreview, null)
            }
        }

        // Replaced on each bind so the tap reports the item shown now.
        binding.root.setOnClickListener { onItemClicked(item) }
    }

    companion object Factory {
        /**
         * The tile is inflated without attaching it to parent, which only supplies layout params.
         */
        fun create(parent: ViewGroup, onItemClicked: (DiskItem) -> Unit): DiskPreviewHolder {
            val binding = ItemFileTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DiskPreviewHolder(
                binding,
                onItemClicked
            )
        }
    }
}
