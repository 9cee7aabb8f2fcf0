/*
 * Immutable record tying an attempt count to card, post, training, task and trajectory ids.
 */
package app.exam.attempt

data class UserExamAttemptObject(
    val cardId: String,
    val postId: String,
    val trainingId: String,
    val taskId: String,
    val trajectoryId: String,
    val attemptsCount: Int
)
