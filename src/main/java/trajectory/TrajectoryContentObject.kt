/*
 * Holds a trajectory's descriptive fields and flags; deadline, assignedAt and createdAt are plain
 * Long values with no unit fixed here.
 */
package trajectory

data class TrajectoryContentObject(
    val guid: String,
    val name: String,
    val description: String,
    val estimationDays: Int,
    val isShareable: Boolean,
    val withSchedule: Boolean,
    val withCertificate: Boolean,
    val withDeadline: Boolean,
    val deadline: Long,
    val assignedAt: Long,
    val createdAt: Long
)
