package report.progress

import app.convert.ValueConverter
import app.report.ReportDao
import app.report.ReportObject
import com.oblezo.domain.entity.progress.AVProgressState
import com.oblezo.domain.entity.reports.AVParamsAvailable
import com.oblezo.domain.entity.reports.BasicReport
import un.j_2

class ProgressReportRepository(
    private val dao: ReportDao,
    private val entityConverter: ValueConverter<BasicReport, ReportObject>
) : AvProgressRepository {

    override fun observeProgress(
        type: MediaType,
        taskGuid: String?,
        lessonGuid: String?,
        stageGuid: String?,
        cardId: String,
        trajectoryGuid: String?,
        courseGuid: String?,
        vlId: String?,
        attempt: Long?
    ): j_2<AVProgressState> {
        // The handler is used only to supply the report kind for the lookup.
        val mediaHandler = MediaTypeFactory.createHandler(type)
        // A null attempt is looked up as attempt 0. AVProgressState takes elapsed and total from
        // AVParamsAvailable reports.
        return dao.findByKeys(
            kind = mediaHandler.kind(),
            cardId = cardId,
            lessonGuid = lessonGuid,
            stageGuid = stageGuid,
            taskGuid = taskGuid,
            trajectoryGuid = trajectoryGuid,
            courseGuid = courseGuid,
            vlId = vlId,
            attempt = attempt ?: 0
        ).z(entityConverter::reverseConvert)
            .D(AVParamsAvailable::class.java)
            .z { AVProgressState(it.elapsed, it.total) }
    }
}
