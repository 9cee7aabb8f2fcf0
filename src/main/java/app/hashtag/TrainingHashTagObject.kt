/*
 * Same shape as the card record; equality and hashing compare all three fields.
 */
package app.hashtag

data class TrainingHashTagObject(
    val parentId: String,
    val hashTag: String,
    val position: Int
)
