package app.exam.di

import app.api.ApiService
import app.convert.ValueConverter
import app.exam.attempt.ExamAttemptDao
import app.exam.attempt.UserExamAttemptObject
import com.oblezo.data.api.requests.filter.ReportFilter
import com.oblezo.data.api.responses.ResponseUserExamAttemptItem
import com.oblezo.data.api.responses.ResponseUserExamAttemptsList
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.exam.UserExamAttemptItem
import com.google.gson.Gson
import un.b_2
import un.j_2
import un.p_2
import un.v_2

class UserExamAttemptsRepositoryImpl(
    private val api: ApiService,
    private val gson: Gson,
    private val converterToObject: ValueConverter<UserExamAttemptItem, UserExamAttemptObject>,
    private val converterToEntity: ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>,
    private val userExamAttemptsDao: ExamAttemptDao,
    private val database: SkillcupDatabase,
) : UserExamAttemptsRepository {
    override fun storeAttempts(attempts: List<UserExamAttemptItem>) {
        val objects = converterToObject.convertList(attempts)
        userExamAttemptsDao.insertAll(objects)
    }

    override fun countAttempts(
        cardId: String,
        postId: String?,
        taskId: String?,
        trainingId: String?,
        trajectoryId: String?
    ): p_2<Int> {
        return userExamAttemptsDao.observeAttempt(cardId, postId.nullToString(), taskId.nullToString(), trainingId.nullToString(), trajectoryId.nullToString()).r0 { it.attemptsCount }
    }

    override fun replaceAttempts(cardIds: List<String>, postIds: List<String>?, taskIds: List<String>?, trainingIds: List<String>?, trajectoryIds: List<String>?, attempts: List<UserExamAttemptItem>): b_2 {
        return b_2.x {
            // The delete and the insert share one database.Z block. Keep both inside it so the
            // rows for these ids are replaced together.
            database.Z {
                userExamAttemptsDao.deleteAttempts(
                    cardIds = cardIds,
                    postIds = postIds.nullToList(),
                    taskIds = taskIds.nullToList(),
                    trainingIds = trainingIds.nullToList(),
                    trajectoriesIds = trajectoryIds.nullToList(),
                )
                // An empty list still clears the matched rows; only the insert is skipped.
                if (attempts.isNotEmpty()) {
                    storeAttempts(attempts)
                }
            }
        }
    }

    override fun fetchAttempts(cardIds: List<String>, postIds: List<String>?, taskIds: List<String>?, trainingIds: List<String>?, trajectoryIds: List<String>?, since: Long?): v_2<List<UserExamAttemptItem>> {
        // If every id list is empty or null, the server is never called and the result is an empty
        // list. Example: cardIds = [] with all other lists null.
        val emptyFilter = cardIds.isEmpty() && postIds.isNullOrEmpty() && taskIds.isNullOrEmpty() && trainingIds.isNullOrEmpty() && trajectoryIds.isNullOrEmpty()
        return if (emptyFilter) {
            v_2.x(emptyList())
        } else {
            return api.getExamAttempts(gson.w(ReportFilter.byAll(cardIds, postIds, taskIds, trainingIds, trajectoryIds, since))).y { response ->
                convertResponseList(response)
            }
        }
    }

    private fun convertResponseList(response: ResponseUserExamAttemptsList): List<UserExamAttemptItem> {
        return converterToEntity.convertList(response.data)
    }

    override fun observeCount(cardId: String, postId: String?, taskId: String?, trainingId: String?, trajectoryId: String?): j_2<Int> {
        return userExamAttemptsDao.getAttempt(cardId, postId.nullToString(), taskId.nullToString(), trainingId.nullToString(), trajectoryId.nullToString()).z { it.attemptsCount }
    }

    override fun deleteByCard(cardId: String, postId: String?, taskId: String?, trainingId: String?, trajectoryId: String?) {
        database.Z {
            userExamAttemptsDao.incrementAttemptsCount(cardId, postId.nullToString(), taskId.nullToString(), trainingId.nullToString(), trajectoryId.nullToString())
        }
    }

    // A missing id is passed to the dao as the "null" placeholder.
    private fun String?.nullToString(): String = this ?: "null"

    /**
     * One shared read-only single-element list, reused for every null argument.
     */
    private fun List<String>?.nullToList(): List<String> = this ?: nullList

    companion object {
        private val nullList = listOf("null")
    }
}
