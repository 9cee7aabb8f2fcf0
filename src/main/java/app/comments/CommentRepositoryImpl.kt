package app.comments

import app.api.ApiService
import app.auth3.AuthTokenStore
import app.comment.CardComment2
import app.comment.CommentDao
import app.comment.CommentsStatisticsDao
import app.comment.CommentsStatisticsEntity
import app.convert.ValueConverter
import com.google.gson.Gson
import com.oblezo.data.api.requests.RequestCardCommentItem
import com.oblezo.data.api.responses.ResponseCardComments
import com.oblezo.data.api.responses.ResponseCommentItem
import com.oblezo.domain.entity.CommentStatisticItem
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.comments.CardComment
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * Card comments on the server, with two local tables: comments that could not be sent yet (sent
 * again by CardCommentRepository.syncComments) and the comment counts per card, which the card
 * screens observe. Written from the callers of CommentRepository; the implementation class was
 * missing from the tree.
 */
class CommentRepositoryImpl(
    private val commentDao: CommentDao,
    private val statisticsDao: CommentsStatisticsDao,
    private val apiService: ApiService,
    private val authTokenStore: AuthTokenStore,
    private val converter: ValueConverter<CardComment, CardComment2>,
    private val gson: Gson
) : CommentRepository {

    /** Posts the comment to its card (commentId is the card id, as the sync passes it). */
    override fun updateComment(commentId: String, comment: CardComment): Completable =
        apiService.postCardComment(
            commentId,
            RequestCardCommentItem(
                comment.text.orEmpty(),
                comment.taskGuid,
                comment.trainingGuid,
                comment.postGuid,
                comment.trajectoryGuid,
                comment.trajectoryStageGuid,
                comment.trajectoryLessonGuid
            )
        )

    /**
     * Sends the comment; without a connection it is kept in the comment table and the next sync
     * sends it. Either way the card counts as commented by the user from now on. Server refusals
     * reach the caller.
     */
    override fun submitComment(comment: CardComment): Completable {
        val cardId = comment.entityGuid
        return updateComment(cardId, comment)
            .onErrorResumeNext { error ->
                if (error is IOException) {
                    if (comment.author == null) comment.author = authTokenStore.subject
                    commentDao.insert(converter.convert(comment))
                } else {
                    Completable.error(error)
                }
            }
            .andThen(Completable.fromAction {
                statisticsDao.ensureStatistics(
                    cardId,
                    comment.postGuid.orEmpty(),
                    comment.trainingGuid.orEmpty(),
                    comment.taskGuid.orEmpty(),
                    comment.trajectoryGuid.orEmpty()
                )
            })
    }

    override fun deleteCommentsByIds(commentId: List<String>): Completable =
        commentDao.deleteByResourceGuids(commentId)

    override fun getCardStatistic(card: BasicCard): Flowable<CommentStatisticItem> =
        statisticsDao.observe(
            card.guid,
            card.postId.orEmpty(),
            card.trainingId.orEmpty(),
            card.taskId.orEmpty(),
            card.trajectoryId.orEmpty()
        ).map { it.toItem() }

    /**
     * One request for all ids: the filters list cards, trainings, tasks and trajectories side by
     * side, so the n-th entry of each belongs to the n-th id.
     */
    override fun getStatistics(ids: List<CompositeId>): Single<List<CommentStatisticItem>> {
        if (ids.isEmpty()) return Single.just(emptyList())
        val filters = linkedMapOf(
            "cards" to ids.map { it.cardId },
            "trainings" to ids.map { it.trainingId },
            "tasks" to ids.map { it.taskId },
            "trajectories" to ids.map { it.trajectoryId }
        )
        return apiService.getCommentsStatistics(gson.toJson(filters)).map { response ->
            response.data.map { item ->
                val id = ids.firstOrNull {
                    it.cardId == item.cardId && it.trainingId == item.trainingId &&
                        it.taskId == item.taskId && it.trajectoryId == item.trajectoryId
                } ?: CompositeId(item.cardId, null, item.trainingId, item.taskId, null, null, item.trajectoryId)
                CommentStatisticItem(id, item.userCommentsCount ?: 0, item.totalCommentsCount ?: 0)
            }
        }
    }

    /**
     * A page of the card's comments, newest first, in the context of the training and task if
     * given. CardCommentRepository passes the page size (20) and then the
     * offset (page times 20).
     */
    override fun getComments(
        entityId: String,
        appName: String?,
        entityType: String?,
        toUserId: String?,
        limit: Int,
        offset: Int
    ): Single<List<CardComment>> {
        val postId = appName
        val trainingId = entityType
        val taskId = toUserId
        val request: Single<ResponseCardComments> = when {
            trainingId != null && taskId != null ->
                apiService.getTaskCardComments(taskId, trainingId, entityId, limit, offset)
            trainingId != null -> apiService.getValviNixComments(trainingId, entityId, limit, offset)
            taskId != null -> apiService.getTaskCardCommentsByCard(taskId, entityId, limit, offset)
            else -> apiService.getCardComments(entityId, limit, offset)
        }
        return request.map { response ->
            response.data.map { it.toComment(entityId, postId, trainingId, taskId) }
        }
    }

    /** The comments still waiting to be sent. */
    override fun observeComments(): Maybe<List<CardComment>> =
        commentDao.getComments().map { converter.reverseList(it) }

    override fun cacheStatistics(stats: List<CommentStatisticItem>) {
        saveStatistics(stats).subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    override fun clearCache() {
        Completable.fromAction { statisticsDao.clear() }
            .subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    override fun saveStatistics(stats: List<CommentStatisticItem>): Completable =
        Completable.fromAction { statisticsDao.insertAll(stats.map { it.toEntity() }) }

    private fun CommentsStatisticsEntity.toItem() = CommentStatisticItem(
        CompositeId(
            cardId, postId.ifEmpty { null }, trainingId.ifEmpty { null }, taskId.ifEmpty { null },
            null, null, trajectoryId.ifEmpty { null }
        ),
        userCommentsCount,
        totalCommentsCount
    )

    private fun CommentStatisticItem.toEntity() = CommentsStatisticsEntity(
        compositeId.cardId,
        compositeId.postId.orEmpty(),
        compositeId.trainingId.orEmpty(),
        compositeId.taskId.orEmpty(),
        compositeId.trajectoryId.orEmpty(),
        totalCommentsCount,
        userCommentsCount
    )

    private fun ResponseCommentItem.toComment(
        cardId: String,
        postId: String?,
        trainingId: String?,
        taskId: String?
    ) = CardComment(
        null,
        listOfNotNull(author?.firstname, author?.lastname).joinToString(" "),
        author?.image,
        content,
        cardId,
        created_at?.date,
        taskId,
        trainingId,
        postId,
        null,
        null,
        null
    )
}
