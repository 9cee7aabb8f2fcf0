/*
 * Copies a domain stage progress item positionally into its storage object: stage id, trajectory
 * id, the allowed and completed flags, and timestampMin, in that order. Reverse conversion throws.
 */
package trajectory

import app.convert.ValueConverter

import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem

class TrajectoryStageProgressConverter : ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>() {
    override fun convert(input: TrajectoryStageProgressItem): TrajectoryStageProgressObject {
        return TrajectoryStageProgressObject(input.stageId, input.trajectoryId,
            input.isAllowed, input.isCompleted, input.timestampMin)
    }

    override fun reverseConvert(output: TrajectoryStageProgressObject): TrajectoryStageProgressItem {
        throw UnsupportedOperationException()
    }
}
