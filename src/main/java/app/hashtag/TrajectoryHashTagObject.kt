/*
 * Same three fields again; as a data class it gets copy and destructuring.
 */
package app.hashtag

data class TrajectoryHashTagObject(
    val parentId: String,
    val hashTag: String,
    val position: Int
)
