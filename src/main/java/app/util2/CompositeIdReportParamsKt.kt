/*
 * Builds report params from a CompositeId that may be null; a null receiver gives all ids as null,
 * and an empty cardId is passed as null.
 */
package app.util2

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.reports.ReportIdentityParams

fun CompositeId?.toReportIdentityParams(): ReportIdentityParams =
    ReportIdentityParams.create(
        cardGuid = this?.cardId?.takeIf { it.length > 0 },
        trainingGuid = this?.trainingId,
        taskGuid = this?.taskId,
        postGuid = this?.postId,
        lessonGuid = this?.lessonId,
        stageGuid = this?.stageId,
        trajectoryGuid = this?.trajectoryId
    )
