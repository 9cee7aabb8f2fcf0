/*
 * Pairs a sort direction with a sort type, both always present.
 */
package com.oblezo.domain.entity.disk

data class SortOrderWithSortType(
    val order: SortOrder,
    val type: SortType,
)
