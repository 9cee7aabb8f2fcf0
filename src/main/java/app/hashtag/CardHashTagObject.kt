/*
 * Value record pairing a hashtag and its integer position with a parent id.
 */
package app.hashtag

data class CardHashTagObject(
    val parentId: String,
    val hashTag: String,
    val position: Int
)
