package scormconverter

import app.convert.ValueConverter
import com.google.gson.JsonObject
import com.oblezo.data.api.requests.RequestUpdateScormAttempt
import com.oblezo.domain.entity.scorm.ScormAttemptItem

/**
 * A SCORM attempt as the app sends its update (ConverterFactory2's scormAttemptRequestConverter):
 * the ids, the status and the cmi values; an attempt without values sends an empty object. The
 * request carries no attempt id, so one made back from it has none.
 */
class ScormAttemptRequestConverter : ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt>() {

    override fun convert(input: ScormAttemptItem): RequestUpdateScormAttempt = RequestUpdateScormAttempt(
        cardId = input.cardId,
        postId = input.postId,
        trainingId = input.trainingId,
        taskId = input.taskId,
        trajectoryId = input.trajectoryId,
        stageId = input.stageId,
        lessonId = input.lessonId,
        status = input.status,
        values = input.cmiValuesRaw ?: JsonObject()
    )

    override fun reverseConvert(output: RequestUpdateScormAttempt): ScormAttemptItem = ScormAttemptItem(
        cardId = output.cardId,
        postId = output.postId,
        trainingId = output.trainingId,
        taskId = output.taskId,
        trajectoryId = output.trajectoryId,
        stageId = output.stageId,
        lessonId = output.lessonId,
        status = output.status,
        cmiValuesRaw = output.values
    )
}
