package app.search

/**
 * A hashtag found by a search; selection is kept on the item and does not take part in equality.
 */
data class TagItem(val tag: String) {
    var isSelected: Boolean = false
}
