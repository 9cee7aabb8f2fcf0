package app.reports.sync

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.reports.BasicReport
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import report.progress.MediaType

/**
 * Learning reports: stored locally as they are made, sent to the server (POST
 * /v3/stats/raw/events) when a sync runs. Implemented by ReportSyncInteractor.
 */
interface ReportsInteractor {

    /** Stores a batch of reports made by the screens, to be sent by the next sync. */
    fun store(reports: List<BasicReport>): Completable

    /**
     * Brings the card's latest reports from the server into the local store (source is the card),
     * so that its state reflects what was done elsewhere.
     */
    fun updateProgress(
        trajectoryId: String?, taskId: String?, trainingId: String?, postId: String?, source: String,
        progressTimestamp: Long?,
    ): Completable

    /** Whether the card has a completed report since progressTimestamp; emits as reports come in. */
    fun observeProgress(id: CompositeId, progressTimestamp: Long?): Observable<Boolean>

    /**
     * Where an audio or video card was left, as a fraction of its length, from its last stored
     * in-progress or completed report since progressTimestamp; empty when there is none.
     */
    fun getMediaProgress(
        mediaType: MediaType, trajectoryId: String?, stageId: String?, lessonId: String?, taskId: String?,
        trainingId: String?, postId: String?, guid: String, progressTimestamp: Long?,
    ): Maybe<Double>

    /** Builds the reports that are due after a completion (e.g. a finished training) and stores them. */
    fun generatePending(): Completable

    /**
     * Sends the stored reports to the server and removes the ones it accepted; with
     * allowPartialSync a failed batch does not fail the whole sync.
     */
    fun refresh(allowPartialSync: Boolean): Completable

    /**
     * The reports an unfinished attempt of a stop-lesson card (a trajectory stage's exam)
     * leaves due, for the trajectory screen to send when the card is opened. Called by
     * TrajectoryViewModel. Nothing in the app writes such attempts to the attempt store
     * (data.attempt.AttemptRepository), so no implementation keeps any and none are due.
     */
    fun observeStopLessonReports(
        cardGuid: String, trainingGuid: String?, postGuid: String?, taskGuid: String?,
        lessonGuid: String?, stageGuid: String?, trajectoryGuid: String?,
    ): Observable<BasicReport> = Observable.empty()
}
