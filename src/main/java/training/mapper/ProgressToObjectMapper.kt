/*
 * Converts training progress between the domain model and its stored object form, logging every
 * forward conversion at debug level through Timber.
 */
package training.mapper

import app.convert.ValueConverter
import com.oblezo.domain.entity.progress.TrainingProgress
import training.progress.TrainingProgressObject
import timber.log.Timber

class ProgressToObjectMapper : ValueConverter<TrainingProgress, TrainingProgressObject>() {
    override fun convert(input: TrainingProgress): TrainingProgressObject {
        // The stored object keeps taskId as a string.
        val taskId = input.taskId
        return TrainingProgressObject(
            trainingId = input.trainingId,
            taskId = taskId.toString(),
            progress = input.progress
        ).also {
            Timber.d("Convert to object = $it")
        }
    }

    override fun reverseConvert(output: TrainingProgressObject): TrainingProgress {
        // Fields are copied back unchanged, and a null taskId stays null.
        return TrainingProgress(
            trainingId = output.trainingId,
            taskId = if (output.taskId != null) output.taskId else null,
            progress = output.progress
        )
    }
}
