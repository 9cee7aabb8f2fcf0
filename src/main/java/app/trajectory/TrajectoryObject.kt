/*
 * Immutable value describing a trajectory: its text, sharing and scheduling flags, timestamps,
 * lesson counts and percentage, with lessonTime as the only nullable field.
 */
package app.trajectory

data class TrajectoryObject(
    val guid: String,
    val name: String,
    val description: String,
    val estimationDays: Int,
    val isShareable: Boolean,
    val withSchedule: Boolean,
    val withDeadline: Boolean,
    val deadline: Long,
    val createdAt: Long,
    val assignedAt: Long,
    val completedLessons: Int,
    val percentage: Int,
    val totalLessons: Int,
    val availableLessons: Int,
    val lessonTime: Long?
)
