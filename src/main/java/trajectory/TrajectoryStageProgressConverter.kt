package trajectory

import app.convert.ValueConverter
import app.trajectory.TrajectoryStageProgress
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem

/**
 * Stores only stage progress, with the arguments passed positionally and timestampMin last. The
 * reverse direction throws.
 */
class TrajectoryStageProgressConverter : ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgress>() {
    override fun convert(input: TrajectoryStageProgressItem): TrajectoryStageProgress {
        return TrajectoryStageProgress(input.stageId, input.trajectoryId,
            input.isAllowed, input.isCompleted, input.timestampMin)
    }

    override fun reverseConvert(output: TrajectoryStageProgress): TrajectoryStageProgressItem {
        throw UnsupportedOperationException()
    }
}
