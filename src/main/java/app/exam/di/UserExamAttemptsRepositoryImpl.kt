/*
 * Stores exam attempts through a local DAO and loads them from a remote API. fetchAttempts
 * serializes a ReportFilter to JSON with Gson, sends it through api.getExamAttempts and converts
 * the response items to entities. storeAttempts converts entities to storage objects and inserts
 * them. Reads and deletes select rows by card plus optional post, task, training and trajectory
 * ids, and every missing id is mapped to a placeholder before it reaches the DAO. replaceAttempts
 * and deleteByCard run their DAO calls inside database.runInTransaction.
 */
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
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class UserExamAttemptsRepositoryImpl(
    private val api: ApiService,
    private val gson: Gson,
    private val converterToObject: ValueConverter<UserExamAttemptItem, UserExamAttemptObject>,
    private val converterToEntity: ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>,
    private val userExamAttemptsDao: ExamAttemptDao,
    private val database: SkillcupDatabase,
) : UserExamAttemptsRepository {
    /**
     * Converts with converterToObject and inserts in one insertAll call. It does no empty check,
     * so saveAttempts and replaceAttempts both filter out empty lists before calling it.
     */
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
    ): Observable<Int> {
        // Each emission of observeAttempt is mapped to its attemptsCount. The DAO gets the ids in
        // the order card, post, training, task, trajectory, which differs from this method's
        // parameters, so keep that order in line with getAttempt and deleteAttempts.
        return userExamAttemptsDao.observeAttempt(cardId, postId.nullToString(), trainingId.nullToString(), taskId.nullToString(), trajectoryId.nullToString()).map { it.attemptsCount }
    }

    override fun replaceAttempts(cardIds: List<String>, postIds: List<String>?, taskIds: List<String>?, trainingIds: List<String>?, trajectoryIds: List<String>?, attempts: List<UserExamAttemptItem>): Completable {
        return Completable.fromAction {
            // The delete and the insert share one runInTransaction block. Keep both inside it so the
            // rows for these ids are replaced together.
            database.runInTransaction {
                // A null id list becomes the one-element placeholder list, so postIds = null sends
                // ["null"]. An empty non-null list is passed through empty.
                userExamAttemptsDao.deleteAttempts(
                    cardIds,
                    postIds.nullToList(),
                    trainingIds.nullToList(),
                    taskIds.nullToList(),
                    trajectoryIds.nullToList(),
                )
                // With no attempts only the delete runs, so the matching rows are cleared.
                // storeAttempts is called directly here, so saveAttempts' empty check does not
                // apply and this check takes its place.
                if (attempts.isNotEmpty()) {
                    storeAttempts(attempts)
                }
            }
        }
    }

    override fun fetchAttempts(cardIds: List<String>, postIds: List<String>?, taskIds: List<String>?, trainingIds: List<String>?, trajectoryIds: List<String>?, since: Long?): Single<List<UserExamAttemptItem>> {
        // Example: cardIds = [] with every other list null or empty gives an empty result without
        // a network call. cardIds = [] with postIds = ["p1"] still sends a request.
        val emptyFilter = cardIds.isEmpty() && postIds.isNullOrEmpty() && taskIds.isNullOrEmpty() && trainingIds.isNullOrEmpty() && trajectoryIds.isNullOrEmpty()
        return if (emptyFilter) {
            Single.just(emptyList())
        } else {
            // The filter is serialized to JSON as soon as fetchAttempts is called, not when the
            // Single is subscribed.
            return api.getExamAttempts(gson.toJson(ReportFilter.byAll(cardIds, postIds, trainingIds, taskIds, trajectoryIds, since))).map { response ->
                convertResponseList(response)
            }
        }
    }

    private fun convertResponseList(response: ResponseUserExamAttemptsList): List<UserExamAttemptItem> {
        return converterToEntity.convertList(response.data)
    }

    override fun observeCount(cardId: String, postId: String?, taskId: String?, trainingId: String?, trajectoryId: String?): Maybe<Int> {
        // map runs only if getAttempt emits. If it completes empty, the result completes with no
        // count.
        return userExamAttemptsDao.getAttempt(cardId, postId.nullToString(), trainingId.nullToString(), taskId.nullToString(), trajectoryId.nullToString()).map { it.attemptsCount }
    }

    override fun deleteByCard(cardId: String, postId: String?, taskId: String?, trainingId: String?, trajectoryId: String?) {
        database.runInTransaction {
            // Unlike replaceAttempts, this runs at once on the caller's thread. Each id is wrapped
            // in a one-element list so the list-based deleteAttempts can target a single card.
            userExamAttemptsDao.deleteAttempts(listOf(cardId), listOf(postId.nullToString()), listOf(trainingId.nullToString()), listOf(taskId.nullToString()), listOf(trajectoryId.nullToString()))
        }
    }

    // A missing id is passed to the dao as the "null" placeholder.
    private fun String?.nullToString(): String = this ?: "null"

    /**
     * A null list becomes nullList. Non-null lists, including empty ones, are returned unchanged.
     */
    private fun List<String>?.nullToList(): List<String> = this ?: nullList

    companion object {
        private val nullList = listOf("null")
    }
}
