/*
 * Keeps likes on posts and duels in a local database and syncs them with the server. addLike saves
 * each tap as a row, and observeLikedItems reads the unsent rows back. syncLikes then sends them
 * one by one and turns each reply or HTTP error into a LikedResult. saveLikeResults writes those
 * results in one transaction. Observed like state prefers an unsynced cached value over the stored
 * one.
 */
package like.repository

import app.api.ApiService
import app.convert.ValueConverter
import app.duel.DuelQuestionDao
import app.feed.FeedDao
import app.like.LikeDao
import app.like.LikeObject
import app.like.LikeStateDao
import app.like.LikeStateObject
import com.oblezo.data.api.requests.like.RequestLikedItem
import com.oblezo.data.api.responses.likes.ResponseUpdateLiked
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.LikeState
import com.oblezo.domain.entity.like.LikedItem
import com.oblezo.domain.entity.like.LikedResult
import retrofit2.HttpException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.net.HttpURLConnection

class LikeRepositoryImpl(
    private val dao: LikeDao,
    private val likeJoinDao: LikeStateDao,
    private val feedDao: FeedDao,
    private val duelDao: DuelQuestionDao,
    private val database: SkillcupDatabase,
    private val api: ApiService,
    private val likeEntityToObject: ValueConverter<LikedItem, LikeObject>
) : LikeGateway {

    /**
     * Picks the DAO stream by type; any other type, such as DISABLED, gives an error stream
     * instead of a state.
     */
    override fun observeLikeState(likable: ILikable): Flowable<LikeState> {
        return when (likable.likableType) {
            ILikable.Type.DUEL -> {
                likeJoinDao.observeDuelLikeState(likable.parentId)
            }
            ILikable.Type.POST -> {
                likeJoinDao.observeFeedLikeState(likable.parentId)
            }
            else -> {
                Flowable.error(IllegalAccessException("Invalid argument"))
            }
        }.map { likableStateObject ->
            likableStateObject.toLikeState(likable)
        }
    }

    private fun LikeStateObject.toLikeState(likable: ILikable): LikeState {
        // Only a cache entry not yet synced wins. For example, stored false/5 with an unsynced
        // cache of true/6 shows liked with 6, while a synced or null cache shows false/5.
        val likeCacheState = likeCacheState?.takeIf { !it.isSynced }
        return LikeState(
            parentId = parentId,
            childId = childId,
            likableType = likable.likableType,
            isLiked = likeCacheState?.isLike ?: isLike,
            likesCount = likeCacheState?.likesCount ?: likesCount,
            isLikable = likable.isLikable
        )
    }

    override fun observeLikedItems(): Maybe<List<LikedItem>> {
        // An empty result emits an empty list instead of completing with nothing; reverseList
        // turns stored rows back into LikedItem.
        return dao.getUnsentLikes()
            .defaultIfEmpty(emptyList())
            .map(likeEntityToObject::reverseList)
    }

    override fun saveLikeResults(results: List<LikedResult>): Completable {
        // The database work runs on subscribe; if any result is a Failure, its throwable makes
        // this Completable error.
        return Completable.fromAction { applyResults(results) }
    }

    override fun syncLikes(likedItems: List<LikedItem>): Single<List<LikedResult>> {
        // concatMapSingle sends one request at a time in list order. Because likeOrUnlike turns
        // every error into a result, one bad item never stops the rest, and the list holds one
        // result per item.
        return Observable.fromIterable(likedItems)
            .concatMapSingle(::likeOrUnlike)
            .toList()
    }

    override fun addLike(item: LikedItem): Completable {
        // Conversion and insert are deferred until subscribe, on the subscriber's thread.
        return Completable.fromAction { saveLikeLocally(item) }
    }

    private fun likeOrUnlike(likedItem: LikedItem): Single<LikedResult> {
        val remote = if (likedItem.isAdd)
            likeRemote(likedItem)
        else
            unlikeRemote(likedItem)

        // onErrorResumeNext catches every throwable, so this Single always succeeds with some
        // LikedResult.
        return remote
            .map { responseUpdateLiked ->
                responseUpdateLiked.toLikedSuccess(likedItem)
            }
            .onErrorResumeNext { t: Throwable -> toLikedResult(likedItem, t) }
    }

    private fun toLikedResult(likedItem: LikedItem, throwable: Throwable): Single<LikedResult> {
        // Non-HTTP errors and unmapped HTTP codes become Failure, which applyResults later
        // rethrows without writing anything for that item.
        return when (throwable) {
            is HttpException -> {
                val result = when (throwable.code()) {
                    // The count reverts the local change: liked with likeCount 3 gives 2, unliked
                    // with 3 gives 4, and liked with 0 gives -1, which coerceAtLeast raises to 0.
                    HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_GONE -> {
                        //in case if post or post has not found, we have to remove it from db 
                        val badCount = (likedItem.likeCount + if (likedItem.isAdd) -1 else 1).coerceAtLeast(0)
                        LikedResult.NotFound(likedItem.objectGuid, likedItem.type, badCount)
                    }
                    // Being a Success, this marks the row sent and writes likeCount and isAdd as
                    // if the server had accepted it.
                    HttpURLConnection.HTTP_CONFLICT -> {
                        // 409: report the local state as success
                        LikedResult.Success(likedItem.objectGuid, likedItem.type, likedItem.likeCount, likedItem.isAdd)
                    }
                    else -> LikedResult.Failure(throwable)
                }
                Single.just(result)
            }
            else -> Single.just(LikedResult.Failure(throwable))
        }
    }

    /**
     * Server values win when present; if likesCount is null and the local count is 7, the result
     * keeps 7.
     */
    private fun ResponseUpdateLiked.toLikedSuccess(likedItem: LikedItem): LikedResult {
        return LikedResult.Success(
            entityId = id ?: likedItem.objectGuid,
            type = likedItem.type,
            likesCount = likesCount ?: likedItem.likeCount,
            isLiked = likedItem.isAdd
        )
    }

    /**
     * Liking sends the guid in a request body, while unlikeRemote passes it directly; DISABLED
     * ends as a Failure through toLikedResult.
     */
    private fun likeRemote(likedItem: LikedItem): Single<ResponseUpdateLiked> {
        val requestLikedItem = RequestLikedItem(entityId = likedItem.objectGuid)
        return when (likedItem.type) {
            ILikable.Type.POST -> {
                api.likePost(requestLikedItem)
            }
            ILikable.Type.DUEL -> {
                api.likeDuel(requestLikedItem)
            }
            else -> Single.error(IllegalArgumentException("Unknown type = { ${likedItem.type} }"))
        }
    }

    private fun unlikeRemote(likedItem: LikedItem): Single<ResponseUpdateLiked> {
        return when (likedItem.type) {
            ILikable.Type.POST -> {
                api.unlikePost(likedItem.objectGuid)
            }
            ILikable.Type.DUEL -> {
                api.unlikeDuel(likedItem.objectGuid)
            }
            else -> Single.error(IllegalArgumentException("Unknown type = { ${likedItem.type} }"))
        }
    }

    private fun saveLikeLocally(item: LikedItem) {
        val likeObject = likeEntityToObject.convert(item)
        dao.insert(likeObject)
    }

    /**
     * Successes are split by isLiked into ids to mark as added-sent or removed-sent. Failures
     * write nothing; the first one is thrown after the transaction commits, so other results
     * persist and later failures are dropped.
     */
    private fun applyResults(results: List<LikedResult>) {
        val successResults = results
            .filterIsInstance<LikedResult.Success>()
        val successByLiked = successResults
            .groupBy { it.isLiked }

        val notFoundResults = results.filterIsInstance<LikedResult.NotFound>()

        val failures = results.filterIsInstance<LikedResult.Failure>()
        val likedIds = successByLiked[true]?.map { it.entityId } ?: emptyList()
        val unlikedIds = successByLiked[false]?.map { it.entityId } ?: emptyList()

        // All DAO writes commit together or not at all.
        database.runInTransaction(Runnable {
            persistResults(likedIds, unlikedIds, notFoundResults, successResults)
        })

        failures.firstOrNull()?.throwable?.let { throw it }
    }

    private fun persistResults(
        likedIds: List<String>,
        unlikedIds: List<String>,
        notFoundResults: List<LikedResult.NotFound>,
        successResults: List<LikedResult.Success>
    ) {
        // Guards skip DAO calls for empty id lists.
        if (likedIds.isNotEmpty()) {
            dao.markAddedSent(likedIds)
        }
        if (unlikedIds.isNotEmpty()) {
            dao.markRemovedSent(unlikedIds)
        }
        if (notFoundResults.isNotEmpty()) {
            // Rows for missing items are deleted, then the post or duel gets the reverted count
            // with isLike always false.
            dao.deleteByObjectGuids(notFoundResults.map { it.entityId })
            notFoundResults.forEach { result ->
                updateLikeCount(result.type, result.entityId, result.likesCount, false)
            }
        }
        // Each success sets the post or duel count and liked flag, including for 409 conflicts
        // reported from local state.
        successResults.forEach { result ->
            updateLikeCount(result.type, result.entityId, result.likesCount, result.isLiked)
        }
    }

    private fun updateLikeCount(
        type: ILikable.Type,
        entityId: String,
        likesCount: Int,
        isLike: Boolean
    ) {
        when (type) {
            ILikable.Type.DUEL -> {
                duelDao.updateScore(entityId, likesCount, isLike)
            }
            ILikable.Type.POST -> {
                feedDao.updateLike(entityId, likesCount, isLike)
            }
            // DISABLED items have no table to update.
            ILikable.Type.DISABLED -> Unit
        }
    }
}
