/*
 * Describes one stage of the trajectory named by trajectoryId, with its flags, deadline and
 * position; timestamp is the only nullable field.
 */
package trajectory

data class TrajectoryStageObject(
    val guid: String,
    val trajectoryId: String,
    val name: String,
    val description: String,
    val estimationDays: Int,
    val examIsStopLesson: Boolean,
    val withCertificate: Boolean,
    val withDeadline: Boolean,
    val deadline: Long,
    val isAllowed: Boolean,
    val isCompleted : Boolean,
    val timestamp: Long?,
    val position : Int
)
