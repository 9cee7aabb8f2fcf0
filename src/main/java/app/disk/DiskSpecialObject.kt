/*
 * Plain holder for a tag list, not a Room entity; the list may be null.
 */
package app.disk

data class DiskSpecialObject(
    val tags: List<String>?
)
