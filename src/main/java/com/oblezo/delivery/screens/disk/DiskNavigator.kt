package com.oblezo.delivery.screens.disk

/**
 * The disk screens a files activity can be (AbsFilesActivity takes one; DiskSearchActivity is the
 * search by name and hashtags).
 */
object DiskNavigator {
    enum class DiskScreen {
        SearchByTags,
    }
}
