/*
 * Notification categories as a plain enum, with no fields and no cached entries list.
 */
package html.text;

public enum NotificationType {
    TRAINING,
    DUEL,
    FEED,
    TASK_OVERDUE,
    TASK_IN_PROGRESS,
    TASK_COMPLETED,
    TRAJECTORY
}
