/*
 * Immutable value for one positioned lesson entity, whose type the nested enum limits to two
 * kinds.
 */
package app.trajectory

data class TrajectoryLessonEntityObject(
    val guid: String,
    val lessonId: String,
    val type: TrajectoryLessonEntityType,
    val entityId: String,
    val position: Int
) {

    enum class TrajectoryLessonEntityType {
        LESSON_CARD,
        LESSON_TRAINING,
    }
}
