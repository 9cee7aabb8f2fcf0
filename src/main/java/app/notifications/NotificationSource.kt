package app.notifications

/**
 * Where a notification was opened from: the list of notifications (EVENTS) or a system push (PUSH).
 */
enum class NotificationSource {
    EVENTS,
    PUSH
}
