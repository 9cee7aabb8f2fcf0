/*
 * Bundles the disk list's file-type filter, view mode, sort type and sort order into one immutable
 * Serializable value, with a default for every field.
 */
package com.oblezo.delivery.screens.disk

import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import java.io.Serializable

data class DiskFilterSettings(
    val filterSet: Set<FileItem.Type> = emptySet(),
    val viewMode: ListViewMode = ListViewMode.getDefault(),
    val sortType: SortType = SortType.DEFAULT_SORT_TYPE,
    val sortOrder: SortOrder = SortOrder.DEFAULT_SORT_ORDER
) : Serializable
