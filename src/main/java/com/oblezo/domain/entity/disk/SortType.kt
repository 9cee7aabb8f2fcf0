/*
 * Sort criteria: view date, change date, name or size, defaulting to name.
 */
package com.oblezo.domain.entity.disk

enum class SortType {
    BY_DATE_VIEW, BY_DATE_CHANGED, BY_NAME, BY_SIZE;
    
    companion object {
        val DEFAULT_SORT_TYPE = BY_NAME
    }
}
