package app.feed.filter

/**
 * Told when the user checks or unchecks a filter item.
 */
interface FilterListener {
    fun onFilterSelected(filterItem: FilterItem)
}
