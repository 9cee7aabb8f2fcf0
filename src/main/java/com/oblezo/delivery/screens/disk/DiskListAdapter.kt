/*
 * Feeds paged disk items into a RecyclerView and renders each one as a row, card or tile depending
 * on the current ListViewMode. The item click, tag search, download, favorite, info and
 * size-format callbacks, plus a date formatter, are handed to the view holders when they are
 * created. Items are matched by id when diffing. Changing the mode through setViewMode rebinds the
 * whole list so the new layout type is picked up.
 */
package com.oblezo.delivery.screens.disk

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.oblezo.domain.entity.disk.DiskItem
import app.feed.cards.ItemDiffCallback
import formatting.DateFormatter
import injection2.DiskItemViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import ru.oblezo.skillcup.R

class DiskListAdapter(
    private val onItemClicked: (DiskItem) -> Unit,
    private val searchTag: (tag: String) -> Unit,
    private val downloadFile: (DiskItem) -> Unit,
    private val formatSize: (size: Long) -> String,
    private val toggleFavorite: (DiskItem) -> Unit,
    private val showInfo: (DiskItem) -> Unit,
    private val dateFormatter: DateFormatter = createDateFormatter(),
) : PagingDataAdapter<DiskItem, DiskItemViewHolder>(
    ItemDiffCallback(areItemsTheSameImpl = { oldItem: DiskItem, newItem: DiskItem -> oldItem.id == newItem.id })
) {

    // Rebinds all items whenever the view mode actually changes
    private var currentViewMode by Delegates.observable(ListViewMode.getDefault()) { _, oldValue, newValue ->
        if (newValue != oldValue) {
            // During the rebind RecyclerView asks getItemViewType again, so visible items switch
            // to the layout for the new mode.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    fun setViewMode(viewMode: ListViewMode) {
        currentViewMode = viewMode
    }

    override fun onBindViewHolder(holder: DiskItemViewHolder, position: Int) {
        // getItem returns null for a paging placeholder, and requireNotNull then throws.
        val selectedFile = requireNotNull(getItem(position))
        holder.bindDiskItem(selectedFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiskItemViewHolder {
        // Layout resource ids serve as view types; any type not listed falls back to the flat row
        // holder.
        return when (viewType) {
            R.layout.al_item_file_flat -> DiskItemRowHolder.create(
                parent, onItemClicked, searchTag, downloadFile, toggleFavorite, showInfo, formatSize, dateFormatter
            )
            // The tile holder gets only the click callback, so tiles offer no tag search,
            // download, favorite or info actions.
            R.layout.al_item_file_tile -> DiskPreviewHolder.create(parent, onItemClicked)
            // The card holder takes showInfo before toggleFavorite, the reverse of the row
            // holder's argument order.
            R.layout.al_item_file_preview -> DiskItemCardHolder.create(
                parent, onItemClicked, searchTag, downloadFile, showInfo, toggleFavorite, formatSize, dateFormatter
            )
            else -> DiskItemRowHolder.create(
                parent, onItemClicked, searchTag, downloadFile, toggleFavorite, showInfo, formatSize, dateFormatter
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (currentViewMode) {
            ListViewMode.FLAT_LIST -> R.layout.al_item_file_flat
            ListViewMode.PREVIEW_LIST -> R.layout.al_item_file_preview
            ListViewMode.TILE -> R.layout.al_item_file_tile
        }
    }

    companion object {
        fun createDateFormatter(): DateFormatter {
            // The locale is fixed when the formatter is created, and the pattern gives a
            // zero-padded day.month.year string.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            return DateFormatter { timeMs: Long ->
                dateFormat.format(Date(timeMs))
            }
        }
    }
}
