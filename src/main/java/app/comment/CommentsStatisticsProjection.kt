/*
 * Holds total and per-user comment counts, both zero unless supplied.
 */
package app.comment

data class CommentsStatisticsProjection(
    val totalCommentsCount: Int = 0,
    val userCommentsCount: Int = 0
)
