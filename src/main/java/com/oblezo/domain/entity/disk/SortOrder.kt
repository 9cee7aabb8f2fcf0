/*
 * Sort direction, ascending or descending, with ascending as the default.
 */
package com.oblezo.domain.entity.disk

enum class SortOrder {
    ASC, DESC;
    
    companion object {
        val DEFAULT_SORT_ORDER = ASC
    }
}
