package trajectory

import app.convert.ValueConverter

import com.oblezo.domain.entity.trajectory.TrajectoryStageItem

/**
 * The arguments are positional, so their order must follow TrajectoryStageObject's parameters. Lessons,
 * media, isDeadlineEnabled and currentTimeMillis are not stored.
 */
class TrajectoryStageDataConverter : ValueConverter<TrajectoryStageItem, TrajectoryStageObject>() {
    override fun convert(input: TrajectoryStageItem): TrajectoryStageObject {
        return TrajectoryStageObject(input.id, input.trajectoryId, input.name,
            input.description, input.estimationDays, input.examIsStopLesson,
            input.withCertificate, input.withDeadline, input.deadline,
            input.isAllowed, input.isCompleted, input.progressTimestamp,
            input.position)
    }
    override fun reverseConvert(output: TrajectoryStageObject): TrajectoryStageItem {
        throw UnsupportedOperationException()
    }
}
