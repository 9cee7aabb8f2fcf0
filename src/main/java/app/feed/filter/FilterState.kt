/*
 * Tracks which card types are selected as filters, in the order they were added, and derives a
 * mode from whether any are selected. Every change goes through toggleFilter or clearFilters, and
 * both recompute the mode afterwards, so the mode always matches the set.
 */
package app.feed.filter

import com.oblezo.domain.entity.cards.BasicCard

class FilterState {
    private val selectedTypes: MutableSet<BasicCard.Type> = LinkedHashSet()
    private var filterMode = FilterMode.NO_FILTERS

    private fun updateFilterMode() {
        filterMode = if (selectedTypes.isEmpty()) {
            FilterMode.NO_FILTERS
        } else {
            FilterMode.FILTERED
        }
    }

    fun clearFilters() {
        selectedTypes.clear()
        updateFilterMode()
    }

    fun getSelectedCount(): Int = selectedTypes.size

    fun isNoFilters(): Boolean = filterMode == FilterMode.NO_FILTERS

    /**
     * Types that share a typeValue collapse into one entry, so the result can be smaller than
     * getSelectedCount.
     */
    fun getSelectedTypeValues(): Set<String> {
        return selectedTypes.asSequence().map { it.typeValue }.toSet()
    }

    /**
     * Toggling the same type twice restores the set: starting empty, toggling A gives FILTERED and
     * toggling A again gives NO_FILTERS.
     */
    fun toggleFilter(filter: BasicCard.Type) {
        if (selectedTypes.contains(filter)) {
            selectedTypes.remove(filter)
        } else {
            selectedTypes.add(filter)
        }
        updateFilterMode()
    }

    enum class FilterMode { NO_FILTERS, FILTERED }
}
