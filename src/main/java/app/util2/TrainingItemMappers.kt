/*
 * Extension functions that copy a TrainingItem's guid and its task, lesson, stage and trajectory
 * ids into the identity objects used by other code.
 */
package app.util2

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.training.TrainingItem

fun TrainingItem.toCompositeId(): CompositeId {
    // The first two positions are fixed rather than taken from the item, and the item's ids fill
    // the remaining positions in this order.
    return CompositeId(
        "",
        null,
        guid,
        taskId,
        lessonId,
        stageId,
        trajectoryId
    )
}

fun TrainingItem.toReportIdentityParams(): ReportIdentityParams {
    // A missing progressTimestamp is passed as 0 rather than null.
    return ReportIdentityParams.create(
        trainingGuid = guid,
        taskGuid = taskId,
        lessonGuid = lessonId,
        stageGuid = stageId,
        trajectoryGuid = trajectoryId,
        progressTimestamp = progressTimestamp ?: 0
    )
}

/**
 * Builds the same identity as toReportIdentityParams, with the given card guid added.
 */
fun TrainingItem.toCardReportIdentityParams(cardGuid: String): ReportIdentityParams {
    return ReportIdentityParams.create(
        cardGuid = cardGuid,
        trainingGuid = guid,
        taskGuid = taskId,
        lessonGuid = lessonId,
        stageGuid = stageId,
        trajectoryGuid = trajectoryId,
        progressTimestamp = progressTimestamp ?: 0
    )
}
