package app.content

import app.exam.di.UserExamAttemptsRepository
import app.prefs.KeyValueStore
import app.reports.ReportRepository
import card.repository.CardRepository
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.reports.BasicReport
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Exam attempts of the user: the count spent on a card (kept locally, refreshed from
 * GET /v3/stats/exam/attempts), the card's questions and the best completed result.
 */
class ExamAttemptApi(
    private val userExamAttemptsRepository: UserExamAttemptsRepository,
    private val cardRepository: CardRepository,
    private val reportRepository: ReportRepository,
    private val keyValueStore: KeyValueStore,
) {

    /**
     * Replaces the stored attempt counts of the given cards with the server's.
     */
    fun syncReports(
        cardIds: List<String>,
        postIds: List<String>?,
        trainingIds: List<String>?,
        taskIds: List<String>?,
        trajectoryIds: List<String>?,
        since: Long?
    ): Completable =
        userExamAttemptsRepository.fetchAttempts(cardIds, postIds, taskIds, trainingIds, trajectoryIds, since)
            .flatMapCompletable { attempts ->
                userExamAttemptsRepository.replaceAttempts(cardIds, postIds, taskIds, trainingIds, trajectoryIds, attempts)
            }

    /**
     * The stored count of attempts spent on the card; 0 when none is stored.
     */
    fun getSpentAttemptsCount(
        cardId: String,
        postId: String?,
        trainingId: String?,
        taskId: String?,
        trajectoryId: String?
    ): Single<Int> =
        userExamAttemptsRepository.observeCount(cardId, postId, taskId, trainingId, trajectoryId)
            .toSingle(0)

    /**
     * The same count, read when the exam card opens.
     */
    fun getSavedRemainingTime(
        cardId: String,
        postId: String?,
        trainingId: String?,
        taskId: String?,
        trajectoryId: String?
    ): Single<Int> = getSpentAttemptsCount(cardId, postId, trainingId, taskId, trajectoryId)

    /**
     * Follows the stored count of attempts spent on the card.
     */
    fun getAttemptCount(
        cardId: String,
        postId: String?,
        trainingId: String?,
        taskId: String?,
        trajectoryId: String?
    ): Observable<Int> =
        userExamAttemptsRepository.countAttempts(cardId, postId, taskId, trainingId, trajectoryId)

    /**
     * The exam card as the server has it now (questions, limits, attempts).
     */
    fun getExamCard(cardId: String): Single<ExamCard> =
        cardRepository.loadCards(listOf(cardId)).map { cards ->
            cards.filterIsInstance<ExamCard>().first()
        }

    /**
     * The user's best completed report of the card, best first.
     */
    fun getSavedBestRemainingTime(
        cardId: String,
        postId: String?,
        trainingId: String?,
        taskId: String?,
        trajectoryId: String?,
        since: Long?
    ): Single<List<BasicReport>> =
        reportRepository.getBestReports(
            listOf(cardId),
            postId?.let { listOf(it) },
            trainingId?.let { listOf(it) },
            taskId?.let { listOf(it) },
            trajectoryId?.let { listOf(it) },
            since
        )

    /**
     * Base address of the workspace's file previews.
     */
    fun getFilePreviewUrl(): String =
        "https://" + keyValueStore.getObject("com.oblezo.key_host_name", String::class.java).orEmpty() + "/"
}
