/*
 * Maps one training-progress item from a server response to the domain model, copying percentage
 * into progress.
 */
package training.mapper

import app.convert.ValueConverter
import com.oblezo.data.api.responses.progress.ResponseTrainingProgressItem
import com.oblezo.domain.entity.progress.TrainingProgress

class ResponseToProgressMapper : ValueConverter<ResponseTrainingProgressItem, TrainingProgress>() {
    override fun convert(input: ResponseTrainingProgressItem): TrainingProgress {
        return TrainingProgress(
            trainingId = input.trainingId,
            taskId = input.taskId,
            progress = input.percentage
        )
    }

    /**
     * Always throws, so this mapper works only from response to domain.
     */
    override fun reverseConvert(output: TrainingProgress): ResponseTrainingProgressItem {
        // This operation is not applicable
        throw UnsupportedOperationException()
    }
}
