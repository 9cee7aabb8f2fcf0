package app.util2

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.reports.ReportIdentityParams

/**
 * A null receiver gives all-null ids, and an empty cardId is passed as null.
 */
fun CompositeId?.toReportIdentityParams(): ReportIdentityParams =
    ReportIdentityParams.create(
        cardId = this?.cardId?.takeIf { it.length > 0 },
        trainingId = this?.trainingId,
        taskId = this?.taskId,
        postId = this?.postId,
        lessonId = this?.lessonId,
        stageId = this?.stageId,
        trajectoryId = this?.trajectoryId
    )
