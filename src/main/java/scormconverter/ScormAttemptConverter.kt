/*
 * Converts a SCORM attempt in both directions between the server response and the app item. Both
 * directions set the same nine fields by name, plus the cmi values.
 */
package scormconverter

import app.convert.ValueConverter
import com.oblezo.data.api.responses.scorm.ResponseScormAttemptItem
import com.oblezo.domain.entity.scorm.ScormAttemptItem

/**
 * A SCORM attempt as the server sends it and as the app keeps it (ConverterFactory2's
 * scormAttemptConverter): a field-for-field copy, the cmi values included.
 */
class ScormAttemptConverter : ValueConverter<ResponseScormAttemptItem, ScormAttemptItem>() {

    /**
     * Only one property changes its name: the response's cmiValues becomes cmiValuesRaw. Every
     * other property keeps its name.
     */
    override fun convert(input: ResponseScormAttemptItem): ScormAttemptItem = ScormAttemptItem(
        id = input.id,
        cardId = input.cardId,
        postId = input.postId,
        trainingId = input.trainingId,
        taskId = input.taskId,
        trajectoryId = input.trajectoryId,
        stageId = input.stageId,
        lessonId = input.lessonId,
        status = input.status,
        cmiValuesRaw = input.cmiValues
    )

    /**
     * This mirrors convert, so an attempt converted one way and then back has equal field values.
     * The outgoing update is built by ScormAttemptRequestConverter, not here.
     */
    override fun reverseConvert(output: ScormAttemptItem): ResponseScormAttemptItem = ResponseScormAttemptItem(
        id = output.id,
        cardId = output.cardId,
        postId = output.postId,
        trainingId = output.trainingId,
        taskId = output.taskId,
        trajectoryId = output.trajectoryId,
        stageId = output.stageId,
        lessonId = output.lessonId,
        status = output.status,
        cmiValues = output.cmiValuesRaw
    )
}
