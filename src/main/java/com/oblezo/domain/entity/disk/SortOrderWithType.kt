/*
 * Gson-serializable sort setting whose order and type may each be null, so a stored value can
 * leave either unset.
 */
package com.oblezo.domain.entity.disk

import com.google.gson.annotations.SerializedName

data class SortOrderWithType(
    @field:SerializedName("order")
    val order: SortOrder? = null,
    @field:SerializedName("type")
    val type: SortType? = null,
) {

    companion object {

        fun from(value: SortOrderWithSortType): SortOrderWithType = SortOrderWithType(
            order = value.order,
            type = value.type
        )

        /**
         * Each null field falls back on its own: order null, type BY_SIZE and a default of
         * ASC/BY_NAME give ASC/BY_SIZE.
         */
        fun SortOrderWithType.withDefault(value: SortOrderWithSortType): SortOrderWithSortType =
            SortOrderWithSortType(
                order = this.order ?: value.order,
                type = this.type ?: value.type
            )
    }
}
