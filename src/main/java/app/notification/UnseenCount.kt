package app.notification

/**
 * The one row of unseen_count_notification: the number of notifications the user has not seen yet.
 */
data class UnseenCount(
    val id: Int,
    val unseenCount: Int
)
