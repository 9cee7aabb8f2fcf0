package app.reports.sync

import app.content.ForwardingDataSource
import app.reports.ReportRepository
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.factory.ReportFactory
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import report.progress.AvProgressRepository
import report.progress.MediaType

/**
 * Stores the learning reports the screens make and sends them with POST /v3/stats/raw/events
 * (ReportRepository.sendReports), removing each sent batch from the local table. Reports that fail
 * to go stay stored for the next sync (ResendPendingWork through SyncCoordinator).
 */
class ReportSyncInteractor(
    private val reportRepository: ReportRepository,
    private val reportFactory: ReportFactory,
    // not in this tree, and not read here: private val trainingRepository: app.training.TrainingRepository,
    // not in this tree, and not read here: private val taskRepository: app.tasks.TaskRepository,
    private val avProgressRepository: AvProgressRepository,
    private val eventHubInteractor: ForwardingDataSource,
    private val trajectoryContentRepo: app.trajectory2.TrajectoryRepository,
    // not read: private val userExamAttemptsRepository: app.exam.di.UserExamAttemptsRepository (the sync sends reports only),
    // not read: private val diskRepository: app.disk.paging.DiskRepository (the sync sends reports only),
    // not read: private val attemptRepository: data.attempt.AttemptRepository (no stop-lesson attempts are kept),
) : ReportsInteractor {

    override fun store(reports: List<BasicReport>): Completable =
        reportRepository.saveReports(reports)
            .andThen(refresh(true))
            .andThen(updateTrajectoryProgress(reports))

    /**
     * Once a trajectory lesson's completed reports are sent, the server counts the lesson done: its
     * stage's progress is asked again (GET /v3/stats/trajectory/passing/{id}) and stored, which
     * marks the lesson completed on the trajectory screen and opens the next one.
     */
    private fun updateTrajectoryProgress(reports: List<BasicReport>): Completable =
        Observable.fromIterable(reports.filter { it.lessonGuid != null && it.key.contains("completed") }
            .map { it.stageGuid to it.trajectoryGuid }.distinct())
            .concatMapCompletable { (stage, trajectory) ->
                trajectoryContentRepo.updateStageProgress(stage, trajectory).ignoreElement()
            }

    override fun updateProgress(
        trajectoryId: String?, taskId: String?, trainingId: String?, postId: String?, source: String,
        progressTimestamp: Long?,
    ): Completable = reportRepository
        // ReportRepository2 puts its second key in the filter's posts and its third in its trainings
        .getLastReportsByCard(source, postId, trainingId, taskId, trajectoryId, progressTimestamp)
        .flatMapCompletable(reportRepository::saveReports)

    override fun observeProgress(id: CompositeId, progressTimestamp: Long?): Observable<Boolean> =
        reportRepository.hasReport(id, progressTimestamp).toObservable()

    override fun getMediaProgress(
        mediaType: MediaType, trajectoryId: String?, stageId: String?, lessonId: String?, taskId: String?,
        trainingId: String?, postId: String?, guid: String, progressTimestamp: Long?,
    ): Maybe<Double> = avProgressRepository
        .observeProgress(mediaType, taskId, lessonId, stageId, guid, trajectoryId, trainingId, postId, progressTimestamp)
        .map { it.getPercent() }

    override fun generatePending(): Completable = refresh(true)

    override fun refresh(allowPartialSync: Boolean): Completable {
        val send = reportRepository.getAllReports()
            .filter { it.isNotEmpty() }
            .flatMapCompletable { stored ->
                reportRepository.sendReports(stored)
                    .andThen(reportRepository.markSent(stored))
            }
        return if (allowPartialSync) send.onErrorComplete() else send
    }
}
