/*
 * Looks up a stored report for one media item and turns it into playback progress. The media type
 * only selects a handler whose kind() becomes the first lookup key, and the remaining identifiers
 * go straight to the DAO query. The found ReportObject is reverse-converted to a domain report,
 * and only an AVParamsAvailable report yields a value, so any other report type, like no match at
 * all, leaves the Maybe empty.
 */
package report.progress

import app.convert.ValueConverter
import app.report.ReportDao
import app.report.ReportObject
import com.oblezo.domain.entity.progress.AVProgressState
import com.oblezo.domain.entity.reports.AVParamsAvailable
import com.oblezo.domain.entity.reports.BasicReport
import io.reactivex.Maybe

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
        trainingGuid: String?,
        postGuid: String?,
        progressTimestamp: Long?
    ): Maybe<AVProgressState> {
        // A new handler is built on every call, and only its kind is used.
        val mediaHandler = MediaTypeFactory.createHandler(type)
        // A null progressTimestamp is looked up as 0. AVProgressState takes elapsed and total from
        // AVParamsAvailable reports.
        return dao.findByKeys(
            mediaHandler.kind(),
            cardId,
            trainingGuid,
            postGuid,
            taskGuid,
            trajectoryGuid,
            stageGuid,
            lessonGuid,
            progressTimestamp ?: 0
        ).map(entityConverter::reverseConvert)
            .ofType(AVParamsAvailable::class.java)
            .map { AVProgressState(it.elapsed, it.total) }
    }
}
