package app.reports

import app.api.ApiService
import app.convert.ValueConverter
import app.report.ReportDao
import app.report.ReportObject
import app.util2.toReportIdentityParams
import com.oblezo.data.api.requests.RequestReportItem
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.requests.filter.ReportFilter
import com.oblezo.data.api.responses.ResponseReportItem
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.PrivabexCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.Gradable
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads and writes reports through the local DAO and the remote API, converting between
 * BasicReport, ReportObject, request and response types with the injected converters.
 */
class ReportRepository2(
    private val db: SkillcupDatabase,
    private val dao: ReportDao,
    private val api: ApiService,
    private val gson: Gson,
    private val reportEntityToObject: ValueConverter<BasicReport, ReportObject>,
    private val converterToRequest: ValueConverter<BasicReport, RequestReportItem>,
    private val converterToEntity: ValueConverter<ResponseReportItem, BasicReport>
) : ReportRepository {

    override fun countReports(reportKey: String?, cardGuid: String?, trainingGuid: String?, postGuid: String?, trajectoryGuid: String?, lessonGuid: String?, trajectoryId: String?): Observable<Int> {
        return dao.countUnsentCompleted(reportKey, cardGuid, trainingGuid, postGuid, trajectoryGuid, lessonGuid, trajectoryId)
    }

    override fun countSince(timestamp: Long): Observable<Long> {
        // Repeated equal counts from the DAO are suppressed, so observers react only when the
        // count actually changes.
        return dao.latestTrainingTimestampAfter(timestamp)
            .distinctUntilChanged()
    }

    override fun getReportsByIds(trainingIds: List<String>): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byTraining(trainingIds)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun deleteAll(reports: List<BasicReport>): Completable {
        // An empty list completes at once, without a network call. Otherwise the reports are sent
        // to the server as report events.
        return if (reports.isEmpty()) {
            Completable.complete()
        } else {
            api.sendReportEvents(converterToRequest.convertList(reports))
        }
    }

    override fun countReportsSince(guid: String?, cardGuid: String?, trainingGuid: String?, postGuid: String?, trajectoryGuid: String?, lessonGuid: String?, trajectoryId: String?, reportKey: String, timeStamp: Long): Observable<Int> {
        return dao.countByKeyBefore(guid, cardGuid, trainingGuid, postGuid, trajectoryGuid, lessonGuid, trajectoryId, reportKey, timeStamp)
    }

    override fun countByKeys(taskGuid: String?, trainingGuid: String): Flowable<Int> {
        return subscribeReportByFields(
            "skillcup.training.graded",
            trainingId = trainingGuid,
            taskId = taskGuid
        ).map { reportEntityToObject.reverseConvert(it) }
            .ofType(Gradable::class.java)
            .map { it.grade }
            .startWith(-1)
    }

    override fun getReportsByNames(cardIds: List<String>, modelId: List<String>?, subModelIds: List<String>?, casIds: List<String>?, roles_ids: List<String>?, age_ids: Long?): Single<List<BasicReport>> {
        // The filter JSON is sent together with a sort that orders results by percentage,
        // descending.
        return api.getEventReports(gson.toJson(ReportFilter.byAllWithBestResult(cardIds, modelId, subModelIds, casIds, null, age_ids, true)), gson.toJson(SortFilter.percentageDesc()))
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByKey(cardId: String, submodelIds: String?, modelIds: String?, casIds: String?, skillIds: String?, actividadId: Long?): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byCard(cardId, submodelIds, casIds, modelIds, skillIds, actividadId)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByTimestamp(trajectoryId: String, cardsId: List<String>, timestamp: Long?): Single<List<BasicReport>> {
        // Without card ids there is nothing to filter by, so an empty list is returned and no
        // request is made.
        return if (cardsId.isEmpty()) Single.just(listOf())
        else api.getEventReports(gson.toJson(ReportFilter.byAll(cardsId, null, null, null, listOf(trajectoryId), timestamp)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun countByKey(trajectoryGuid: String): Flowable<Int> {
        return subscribeReportByFields(
            "skillcup.trajectory.graded",
            trajectoryId = trajectoryGuid
        ).map { reportEntityToObject.reverseConvert(it) }
            .ofType(Gradable::class.java)
            .map { it.grade }
            .startWith(-1)
    }

    override fun getReportsByKeys(taskIds: List<String>): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byTask(taskIds)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getLatestReport(key: String?, cardKey: String?, trainingKey: String?, postKey: String?, taskKey: String?, lessonKey: String?, stageKey: String?, timeStamp: Long): Maybe<BasicReport> {
        return dao.findLatestAfter(
            key,
            trainingKey,
            postKey,
            cardKey,
            taskKey,
            lessonKey,
            stageKey,
            timeStamp
        ).map { reportEntityToObject.reverseConvert(it) }
    }

    override fun insertPrivabexReport(reportKey: String, card: PrivabexCard): Maybe<BasicReport> {
        return dao.findLatest(
            reportKey,
            card.guid,
            card.trainingId,
            card.postId,
            card.taskId,
            card.trajectoryId,
            card.stageId,
            card.lessonId,
            card.progressTimestamp ?: 0L
        ).map { reportEntityToObject.reverseConvert(it) }
    }

    override fun deleteReportsByIds(reports: List<BasicReport>): Completable {
        // The deletion runs only when the Completable is subscribed, not when this method is
        // called.
        return Completable.fromRunnable { dao.markSent(reports.map { it.guid }) }
    }

    override fun saveReports(reports: List<BasicReport>): Completable {
        // Storing is deferred until subscription, and it shares the empty-list short-circuit of
        // storeReports.
        return Completable.fromRunnable { storeReports(reports) {} }
    }

    override fun getReportsByFilter(filterByA: List<String>?, filterByB: List<String>?, filterByC: List<String>?, postIds: List<String>?, filterByD: List<String>?, eventName: String, timestamp: Long?): Single<List<BasicReport>> {
        // The request is made only if at least one id list is non-null and non-empty. With no id
        // filter at all, an empty list is returned without a network call.
        return if (!(filterByA.isNullOrEmpty() && filterByB.isNullOrEmpty() && filterByC.isNullOrEmpty() && postIds.isNullOrEmpty() && filterByD.isNullOrEmpty()))
            api.getEventReports(gson.toJson(ReportFilter.byEvent(filterByA, filterByB, filterByC, postIds, filterByD, eventName, timestamp)), null)
                .map { converterToEntity.convertList(it.data) }
        else Single.just(listOf())
    }

    override fun getLatestReportByKey(reportKey: String, key: String?, submodelId: String?, modelId: String?, casId: String?, skillId: String?, actividadId: String?, modeld2: String?, maxValue: Long): Maybe<BasicReport> {
        return dao.findLatest(
            reportKey,
            key,
            modelId,
            casId,
            submodelId,
            modeld2,
            actividadId,
            skillId,
            maxValue
        ).map { reportEntityToObject.reverseConvert(it) }
    }

    override fun getReportsForUser(trajectoryId: String, trainingIds: List<String>, timestamp: Long?): Single<List<BasicReport>> {
        // Without training ids, an empty list is returned and no request is made.
        return if (trainingIds.isEmpty()) Single.just(listOf())
        else api.getEventReports(gson.toJson(ReportFilter.byTraining(trainingIds, null, listOf(trajectoryId), timestamp)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByNameList(postIds: List<String>): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byPost(postIds)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByRange(cardId: String, trainingKey: String?, postKey: String?, taskKey: String?, trajectoryKey: String?, timeStamp: Long?): Single<List<BasicReport>> {
        // This goes through getLastEventReports rather than getEventReports. Both the card id and
        // the remaining keys are serialized into a single filter JSON.
        return api.getLastEventReports(gson.toJson(ReportFilter.byCard(cardId, trainingKey, taskKey, postKey, trajectoryKey, timeStamp)))
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByIdList(postIds: List<String>): Single<List<BasicReport>> {
        return api.getLastEventReports(gson.toJson(ReportFilter.byPost(postIds)))
            .map { converterToEntity.convertList(it.data) }
    }

    override fun hasReport(compositeId: CompositeId, timeStamp: Long?): Flowable<Boolean> {
        // A null timestamp becomes 0.
        return dao.observeLatestCompletedAfter(
            compositeId.cardId,
            compositeId.trainingId,
            compositeId.taskId,
            compositeId.postId,
            compositeId.lessonId,
            compositeId.stageId,
            compositeId.trajectoryId,
            timeStamp ?: 0L
        ).map { true }
    }

    override fun countSurveyReports(ralbeNia: RalbeNia): Flowable<Int> {
        val params = ralbeNia.toReportIdentityParams()
        // A survey card without a progress timestamp uses 0 as the lower bound.
        return subscribeLatestReport("skillcup.survey.graded", params, ralbeNia.progressTimestamp ?: 0L)
            .map { reportEntityToObject.reverseConvert(it) }
            .ofType(Gradable::class.java)
            .map { it.grade }
    }

    override fun getAllReports(): Maybe<List<BasicReport>> {
        return dao.getAll()
            .map { reportEntityToObject.reverseList(it) }
    }

    override fun storeReports(reports: List<BasicReport>, storeAfter: () -> Unit) {
        // An empty list skips the transaction entirely, so storeAfter is not called either.
        if (reports.isNotEmpty()) {
            val reportObjects = reportEntityToObject.convertList(reports)
            // saveAll and storeAfter share one transaction, so a failure in storeAfter also rolls
            // back the saved reports.
            db.runInTransaction {
                dao.saveAll(reportObjects)
                storeAfter()
            }
        }
    }

    private fun subscribeReportByFields(
        reportKey: String,
        cardId: String? = null,
        postId: String? = null,
        trainingId: String? = null,
        taskId: String? = null,
        lessonId: String? = null,
        stageId: String? = null,
        trajectoryId: String? = null
    ): Flowable<ReportObject> {
        // The timestamp bound is fixed at 0 here. The timestamped variant below takes the bound
        // from the caller.
        return dao.observeLatestByKeyAfter(
            reportKey,
            cardId,
            postId,
            trainingId,
            taskId,
            lessonId,
            stageId,
            trajectoryId,
            0L
        )
    }

    private fun subscribeLatestReport(reportKey: String, params: ReportIdentityParams, timestamp: Long): Flowable<ReportObject> {
        return dao.observeLatestByKeyAfter(
            reportKey,
            params.cardGuid,
            params.postGuid,
            params.trainingGuid,
            params.taskGuid,
            params.lessonGuid,
            params.stageGuid,
            params.trajectoryGuid,
            timestamp
        )
    }
}
