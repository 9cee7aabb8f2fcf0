/*
 * Serves report data from two sources: ReportDao handles local counts, lookups, saving and live
 * observation, and ApiService handles remote queries and upload. Each remote query builds a
 * ReportFilter, and sometimes a SortFilter. It serializes the filter to JSON with Gson and maps
 * the response's data list to BasicReport through converterToEntity. Local reads arrive as
 * ReportObject and are turned back into BasicReport with reportEntityToObject.reverseConvert.
 * Local writes go the other way through convertList, and uploads go through converterToRequest.
 * The grade observers keep only the Gradable reports from a DAO stream and emit each one's grade.
 */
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
 * Implements ReportRepository. It holds no state of its own beyond the injected database, DAO,
 * API, Gson instance and three converters.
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

    /**
     * Passes all seven identity fields straight to the DAO in the same order, so a null field is
     * handled however the DAO query treats it.
     */
    override fun countUnsentCompleted(cardGuid: String?, trainingGuid: String?, postGuid: String?, taskGuid: String?, lessonGuid: String?, stageGuid: String?, trajectoryGuid: String?): Observable<Int> {
        return dao.countUnsentCompleted(cardGuid, trainingGuid, postGuid, taskGuid, lessonGuid, stageGuid, trajectoryGuid)
    }

    /**
     * distinctUntilChanged drops consecutive equal values, so a stream of 5, 5, 7 reaches
     * subscribers as 5, 7.
     */
    override fun latestTrainingTimestampAfter(timestamp: Long): Observable<Long> {
        return dao.latestTrainingTimestampAfter(timestamp)
            .distinctUntilChanged()
    }

    /**
     * The second getEventReports argument is the sort filter; it is null here, so no sort is
     * requested.
     */
    override fun getReportsByTrainings(trainingIds: List<String>): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byTraining(trainingIds)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    /**
     * An empty list completes at once without an API call, so no empty batch is ever sent.
     */
    override fun sendReports(reports: List<BasicReport>): Completable {
        return if (reports.isEmpty()) {
            Completable.complete()
        } else {
            api.sendReportEvents(converterToRequest.convertList(reports))
        }
    }

    override fun countByKeyBefore(cardGuid: String?, trainingGuid: String?, postGuid: String?, taskGuid: String?, lessonGuid: String?, stageGuid: String?, trajectoryGuid: String?, key: String, timestamp: Long): Observable<Int> {
        return dao.countByKeyBefore(cardGuid, trainingGuid, postGuid, taskGuid, lessonGuid, stageGuid, trajectoryGuid, key, timestamp)
    }

    /**
     * The DAO stream is looked up by the fixed key with only trainingId and taskId set and a
     * timestamp of 0. Non-Gradable reports are dropped by ofType, and startWith(-1) makes -1 the
     * first emission before any stored grade arrives.
     */
    override fun observeTrainingGrade(taskGuid: String?, trainingGuid: String): Flowable<Int> {
        return subscribeReportByFields(
            "skillcup.training.graded",
            trainingId = trainingGuid,
            taskId = taskGuid
        ).map { reportEntityToObject.reverseConvert(it) }
            .ofType(Gradable::class.java)
            .map { it.grade }
            .startWith(-1)
    }

    /**
     * Results are requested sorted by SortFilter.percentageDesc, and the response list keeps
     * whatever order the server returns.
     */
    override fun getBestReports(cardIds: List<String>, postIds: List<String>?, trainingIds: List<String>?, taskIds: List<String>?, trajectoryIds: List<String>?, timestampMin: Long?): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byAllWithBestResult(cardIds, postIds, trainingIds, taskIds, null, timestampMin, true)), gson.toJson(SortFilter.percentageDesc()))
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByCard(cardId: String, postId: String?, trainingId: String?, taskId: String?, trajectoryId: String?, timestampMin: Long?): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byCard(cardId, postId, taskId, trainingId, trajectoryId, timestampMin)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    /**
     * An empty cardIds list returns an empty list without an API call; otherwise the filter is
     * limited to the single trajectoryId.
     */
    override fun getTrajectoryCardReports(trajectoryId: String, cardIds: List<String>, timestampMin: Long?): Single<List<BasicReport>> {
        return if (cardIds.isEmpty()) Single.just(listOf())
        else api.getEventReports(gson.toJson(ReportFilter.byAll(cardIds, null, null, null, listOf(trajectoryId), timestampMin)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    /**
     * Works like observeTrainingGrade but keys on the trajectory only, and it also starts with -1.
     */
    override fun observeTrajectoryGrade(trajectoryGuid: String): Flowable<Int> {
        return subscribeReportByFields(
            "skillcup.trajectory.graded",
            trajectoryId = trajectoryGuid
        ).map { reportEntityToObject.reverseConvert(it) }
            .ofType(Gradable::class.java)
            .map { it.grade }
            .startWith(-1)
    }

    override fun getReportsByTasks(taskIds: List<String>): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byTask(taskIds)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    /**
     * The parameters are reordered to the DAO's argument order: card, training, post, task,
     * trajectory, stage, lesson, then timestamp.
     */
    override fun getLatestReport(cardGuid: String?, taskGuid: String?, trainingGuid: String?, postGuid: String?, trajectoryGuid: String?, stageGuid: String?, lessonGuid: String?, timestamp: Long): Maybe<BasicReport> {
        return dao.findLatestAfter(
            cardGuid,
            trainingGuid,
            postGuid,
            taskGuid,
            trajectoryGuid,
            stageGuid,
            lessonGuid,
            timestamp
        ).map { reportEntityToObject.reverseConvert(it) }
    }

    /**
     * The report's identity fields all come from the card. A null progressTimestamp becomes 0L, so
     * the lookup then has no later lower bound.
     */
    override fun findLatestPrivabexReport(reportKey: String, card: PrivabexCard): Maybe<BasicReport> {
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

    /**
     * fromRunnable defers the DAO write until subscription. Reports are matched by guid only, so
     * duplicate guids just repeat the same id.
     */
    override fun markSent(reports: List<BasicReport>): Completable {
        return Completable.fromRunnable { dao.markSent(reports.map { it.guid }) }
    }

    /**
     * Delegates to storeReports with a no-op callback, so the work happens only when the
     * Completable is subscribed.
     */
    override fun saveReports(reports: List<BasicReport>): Completable {
        return Completable.fromRunnable { storeReports(reports) {} }
    }

    override fun getReportsByEvent(cardIds: List<String>?, postIds: List<String>?, trainingIds: List<String>?, taskIds: List<String>?, trajectoryIds: List<String>?, event: String, timestampMin: Long?): Single<List<BasicReport>> {
        // When every id list is null or empty, an empty list is returned without calling the API.
        // A single non-empty list, for example taskIds = [t1], is enough to send the query.
        return if (!(cardIds.isNullOrEmpty() && postIds.isNullOrEmpty() && trainingIds.isNullOrEmpty() && taskIds.isNullOrEmpty() && trajectoryIds.isNullOrEmpty()))
            api.getEventReports(gson.toJson(ReportFilter.byEvent(cardIds, postIds, trainingIds, taskIds, trajectoryIds, event, timestampMin)), null)
                .map { converterToEntity.convertList(it.data) }
        else Single.just(listOf())
    }

    /**
     * Same DAO lookup as findLatestPrivabexReport, but with the key and fields given directly and
     * the timestamp passed as is.
     */
    override fun getLatestReportByKey(key: String, cardGuid: String?, taskGuid: String?, trainingGuid: String?, postGuid: String?, lessonGuid: String?, stageGuid: String?, trajectoryGuid: String?, timestamp: Long): Maybe<BasicReport> {
        return dao.findLatest(
            key,
            cardGuid,
            trainingGuid,
            postGuid,
            taskGuid,
            trajectoryGuid,
            stageGuid,
            lessonGuid,
            timestamp
        ).map { reportEntityToObject.reverseConvert(it) }
    }

    override fun getTrajectoryTrainingReports(trajectoryId: String, trainingIds: List<String>, timestampMin: Long?): Single<List<BasicReport>> {
        // Mirrors getTrajectoryCardReports: an empty trainingIds list skips the API, and the
        // filter is limited to one trajectory.
        return if (trainingIds.isEmpty()) Single.just(listOf())
        else api.getEventReports(gson.toJson(ReportFilter.byTraining(trainingIds, null, listOf(trajectoryId), timestampMin)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getReportsByPosts(postIds: List<String>): Single<List<BasicReport>> {
        return api.getEventReports(gson.toJson(ReportFilter.byPost(postIds)), null)
            .map { converterToEntity.convertList(it.data) }
    }

    /**
     * getLastEventReports takes only the filter, with no sort argument. It reuses the same byCard
     * filter as getReportsByCard.
     */
    override fun getLastReportsByCard(cardId: String, postId: String?, trainingId: String?, taskId: String?, trajectoryId: String?, timestampMin: Long?): Single<List<BasicReport>> {
        return api.getLastEventReports(gson.toJson(ReportFilter.byCard(cardId, postId, taskId, trainingId, trajectoryId, timestampMin)))
            .map { converterToEntity.convertList(it.data) }
    }

    override fun getLastReportsByPosts(postIds: List<String>): Single<List<BasicReport>> {
        return api.getLastEventReports(gson.toJson(ReportFilter.byPost(postIds)))
            .map { converterToEntity.convertList(it.data) }
    }

    /**
     * Every DAO emission is mapped to true, so this stream only ever emits true. A null timestamp
     * becomes 0L.
     */
    override fun hasReport(compositeId: CompositeId, timestamp: Long?): Flowable<Boolean> {
        return dao.observeLatestCompletedAfter(
            compositeId.cardId,
            compositeId.trainingId,
            compositeId.taskId,
            compositeId.postId,
            compositeId.lessonId,
            compositeId.stageId,
            compositeId.trajectoryId,
            timestamp ?: 0L
        ).map { true }
    }

    /**
     * The identity fields come from toReportIdentityParams and the lower bound from
     * progressTimestamp, or 0L when it is null. Unlike the training and trajectory grade streams,
     * there is no startWith, so nothing is emitted until a matching Gradable report exists.
     */
    override fun observeSurveyGrade(ralbeNia: RalbeNia): Flowable<Int> {
        val params = ralbeNia.toReportIdentityParams()
        return subscribeLatestReport("skillcup.survey.graded", params, ralbeNia.progressTimestamp ?: 0L)
            .map { reportEntityToObject.reverseConvert(it) }
            .ofType(Gradable::class.java)
            .map { it.grade }
    }

    /**
     * reverseList converts the whole stored list back to BasicReport in one step.
     */
    override fun getAllReports(): Maybe<List<BasicReport>> {
        return dao.getAll()
            .map { reportEntityToObject.reverseList(it) }
    }

    override fun storeReports(reports: List<BasicReport>, storeAfter: () -> Unit) {
        // With an empty list nothing is saved and storeAfter is never called.
        if (reports.isNotEmpty()) {
            // Conversion runs before the transaction opens, so a conversion failure happens before
            // any write.
            val reportObjects = reportEntityToObject.convertList(reports)
            // saveAll and storeAfter run inside one db.runInTransaction call, so the callback's
            // work is grouped with the save.
            db.runInTransaction {
                dao.saveAll(reportObjects)
                storeAfter()
            }
        }
    }

    /**
     * Unset identity fields default to null. The timestamp is always 0L, so no later lower bound
     * is applied to the observed reports.
     */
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

    /**
     * Unlike subscribeReportByFields, the caller supplies the timestamp, and all seven identity
     * fields come from params.
     */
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
