/*
 * Lists the three disk list display modes; FLAT_LIST is the default.
 */
package com.oblezo.delivery.screens.disk

enum class ListViewMode {
    FLAT_LIST, PREVIEW_LIST, TILE;

    companion object {
        private val DEFAULT_LIST_VIEW_MODE = FLAT_LIST

        fun getDefault(): ListViewMode {
            return DEFAULT_LIST_VIEW_MODE
        }
    }
}
