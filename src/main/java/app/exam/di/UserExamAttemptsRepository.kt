package app.exam.di

import com.oblezo.domain.entity.exam.UserExamAttemptItem
import un.b_2
import un.j_2
import un.p_2
import un.v_2

interface UserExamAttemptsRepository {
    /**
     * An empty list never reaches storeAttempts and returns b_2.i() instead. The store step runs
     * only for at least one attempt.
     */
    fun saveAttempts(attempts: List<UserExamAttemptItem>): b_2 {
        return if (attempts.isEmpty()) {
            b_2.i()
        } else {
            b_2.x {
                storeAttempts(attempts)
            }
        }
    }

    /**
     * When reached through saveAttempts, the list is never empty. It runs inside the b_2.x block
     * there.
     */
    fun storeAttempts(attempts: List<UserExamAttemptItem>)
    fun countAttempts(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    ): p_2<Int>

    fun replaceAttempts(
        cardIds: List<String>,
        postIds: List<String>?,
        taskIds: List<String>?,
        trainingIds: List<String>?,
        trajectoryIds: List<String>?,
        attempts: List<UserExamAttemptItem>
    ): b_2

    fun fetchAttempts(
        cardIds: List<String>,
        postIds: List<String>?,
        taskIds: List<String>?,
        trainingIds: List<String>?,
        trajectoryIds: List<String>?,
        since: Long?
    ): v_2<List<UserExamAttemptItem>>

    fun observeCount(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    ): j_2<Int>

    fun deleteByCard(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    )
}
