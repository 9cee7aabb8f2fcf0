package app.exam.di

import com.oblezo.domain.entity.exam.UserExamAttemptItem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface UserExamAttemptsRepository {
    /**
     * An empty list never reaches storeAttempts and returns Completable.complete() instead. The store step runs
     * only for at least one attempt.
     */
    fun saveAttempts(attempts: List<UserExamAttemptItem>): Completable {
        return if (attempts.isEmpty()) {
            Completable.complete()
        } else {
            Completable.fromAction {
                storeAttempts(attempts)
            }
        }
    }

    /**
     * When reached through saveAttempts, the list is never empty. It runs inside the Completable.fromAction block
     * there.
     */
    fun storeAttempts(attempts: List<UserExamAttemptItem>)
    fun countAttempts(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    ): Observable<Int>

    fun replaceAttempts(
        cardIds: List<String>,
        postIds: List<String>?,
        taskIds: List<String>?,
        trainingIds: List<String>?,
        trajectoryIds: List<String>?,
        attempts: List<UserExamAttemptItem>
    ): Completable

    fun fetchAttempts(
        cardIds: List<String>,
        postIds: List<String>?,
        taskIds: List<String>?,
        trainingIds: List<String>?,
        trajectoryIds: List<String>?,
        since: Long?
    ): Single<List<UserExamAttemptItem>>

    fun observeCount(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    ): Maybe<Int>

    fun deleteByCard(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    )
}
