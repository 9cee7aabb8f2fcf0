/*
 * Pairs a training id and a task id with an integer progress value.
 */
package training.progress

data class TrainingProgressObject(
    val trainingId: String,
    val taskId: String,
    val progress: Int
)
