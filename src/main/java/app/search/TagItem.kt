package app.search

/**
 * One hashtag of a tag list (search and disk search), with whether the user picked it. Two items
 * are equal when their tags are, whatever their selection, so a set of picked tags holds each tag
 * once.
 */
data class TagItem(val tag: String) {

    var isSelected: Boolean = false

    /** The text shown for the tag. */
    val title: String
        get() = tag

    /** Whether the row shows the tag as picked. */
    val isChecked: Boolean
        get() = isSelected
}
