/*
 * Keeps the user's favorites in step between a local cache and a remote API, and exposes favorite
 * state to the UI. Pending changes go out through fetchFavoriteResults, which turns each remote
 * call (including HTTP errors) into a FavoriteResult. addFavoriteResults then writes those results
 * back to the favorite cache and to the post, training or duel rows in one transaction. Reads come
 * from the cache as a Maybe list, a paged DataSource joined with post, duel or training content,
 * or a per-item Flowable in which an unsynced cached state overrides stored values.
 */
package app.favorite3

import retrofit2.HttpException
import androidx.paging.DataSource
import app.api.ApiService
import app.card.CardObject
import app.card.CardWriter
import app.convert.ValueConverter
import app.duel.DuelDataObject
import app.duel.DuelQuestion
import app.duel.DuelQuestionDao
import app.favorite2.FavoriteCacheDao
import app.favorite2.FavoriteCacheSource
import app.favorite2.FavoriteObject
import app.favorite2.FavoriteStateObject
import app.favorite2.FeedContent
import app.feed.FeedDao
import app.feed.FeedDataObject
import app.training.data.TrainingCategoryDao2
import app.training.data.TrainingDataObject
import app.training.data.Training2
import com.oblezo.data.api.requests.RequestFavoriteItem
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.responses.ResponseFavoriteItem
import com.oblezo.data.api.responses.ResponseFavorites
import com.oblezo.data.api.responses.ResponsePostFavorite
import com.oblezo.data.api.responses.favorite.ResponseFavoritesCount
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.PageDataHolder
import com.oblezo.domain.entity.basic.FavoriteState
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.IFavoritable.Type
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.favorite.FavoriteItem
import com.oblezo.domain.entity.favorite.FavoriteResult
import com.oblezo.domain.entity.favorite.FavoritesPageHolder
import com.oblezo.domain.entity.training.TrainingItem
import com.google.gson.Gson
import java.net.HttpURLConnection
import androidx.arch.core.util.Function
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implements FavoriteRepository over the cache DAOs, the database and ApiService, with converters
 * between domain items, requests, responses and stored rows.
 */
class FavoriteRepository2(
    private val dao: FavoriteCacheDao,
    private val favoriteJoinDao: FavoriteCacheSource,
    private val feedDao: FeedDao,
    private val duelDao: DuelQuestionDao,
    private val trainingDao: TrainingCategoryDao2,
    private val cardDao: CardWriter,
    private val database: SkillcupDatabase,
    private val api: ApiService,
    private val favoriteEntityToRequest: ValueConverter<FavoriteItem, RequestFavoriteItem>,
    private val favoriteResponseToEntity: ValueConverter<ResponseFavoriteItem, FavoriteItem>,
    private val converter: ValueConverter<FavoriteItem, FavoriteObject>,
    private val cardsConverter: ValueConverter<BasicCard, CardObject>,
    private val trainingsConverter: ValueConverter<TrainingItem, Training2>,
    // Not read here; nullable while DuelCardConverter waits on the duel row's names.
    private val duelsConverter: ValueConverter<DuelCard, DuelQuestion>?,
    private val feedDataItemConverter: ValueConverter<FeedDataObject, FeedDataItem>,
    private val duelDataObjectConverter: ValueConverter<DuelCard, DuelDataObject>,
    private val trainingDataConverter: ValueConverter<TrainingItem, TrainingDataObject>,
    private val gson: Gson,
) : FavoriteRepository {

    override fun getFavoriteItems(): Maybe<List<FavoriteItem>> = dao.observeAll().map { convertOutputs(it) }

    override fun observeFavoritesCount(): Single<Int> = dao.observeCount()

    /**
     * Asks the server for the total count, unlike observeFavoritesCount, which reads the local
     * cache.
     */
    override fun getFavoritesCount(): Single<Int> =
        api.getFavoritesCount().map { extractTotalCount(it) }

    override fun loadFavoritePage(
        sortFilter: SortFilter,
        page: Int,
        pageSize: Int
    ): Single<PageDataHolder<List<FavoriteItem>>> {
        // The sort filter is sent as a JSON string built by gson, not as separate parameters.
        return api.getFavorites(gson.toJson(sortFilter), page, pageSize).map { add(it) }
    }

    /**
     * Each favorite's call ends in a result because syncFavorite maps HTTP errors to results, so
     * one failed item does not stop the others; flatMapSingle merges results as they arrive, so
     * list order may differ from input order.
     */
    override fun fetchFavoriteResults(favorites: List<FavoriteItem>): Single<List<FavoriteResult>> =
            Observable.fromIterable(favorites)
                .flatMapSingle { favorite -> syncFavorite(favorite) }
                .toList()

    /**
     * Runs applyResults when subscribed; a Failure result makes this Completable fail after the
     * successful results are already written.
     */
    override fun addFavoriteResults(results: List<FavoriteResult>): Completable =
            Completable.fromAction { applyResults(results) }

    override fun removeFavorite(item: FavoriteItem): Completable = Completable.fromAction { deleteLocalFavorite(item) }

    override fun syncFavorites(
        items: List<FavoriteItem>,
        clearFavorites: () -> Unit,
        storeContent: () -> Unit
    ): Completable =
            Completable.fromAction {
                // Clearing runs before storing, so the new items are not wiped; storeContent runs
                // last, in the same transaction.
                database.runInTransaction {
                    clearFavorites.invoke()
                    storeFavorites(items)
                    storeContent.invoke()
                }
            }

    override fun clear() {
        dao.clear()
    }

    override fun getPagingSource(): DataSource.Factory<Int, FavoriteDataItem> {
        // mapByPage runs favoriteDataMapper on each loaded page, joining every favorite with its
        // content.
        return dao.pagingSourceFactory().mapByPage(favoriteDataMapper())
    }

    override fun getFavoriteState(favoritable: IFavoritable): Flowable<FavoriteState> {
        val type: Type = favoritable.favoriteType
        val isFavoritable: Boolean = favoritable.isFavoritable
        val source: Flowable<FavoriteStateObject> =
            when (type) {
                // Each type watches the joined row by parentId; types without a branch emit an
                // error instead of throwing.
                Type.POST -> favoriteJoinDao.observeFeedFavorite(favoritable.parentId)
                Type.TRAINING -> favoriteJoinDao.observeTrainingFavorite(favoritable.parentId)
                Type.DUEL -> favoriteJoinDao.observeDuelFavorite(favoritable.parentId)
                else -> Flowable.error(IllegalArgumentException("Unknown favorite type"))
            }

        // isFavoritable is read once when subscribing and copied into every emitted state.
        return source.map { state -> toFavoriteState(type, isFavoritable, state) }
    }

    private fun postFavorite2(item: FavoriteItem): Single<ResponsePostFavorite> {
        // getTypePath throws for types other than POST, TRAINING and DUEL; inside flatMapSingle
        // this fails the whole fetch rather than becoming a Failure result.
        return api.updateFavorite(getTypePath(item), favoriteEntityToRequest.convert(item))
    }

    private fun deleteRemoteFavorite(item: FavoriteItem): Single<ResponsePostFavorite> {
        return api.deleteFavorite(getTypePath(item), item.entityGuid)
    }

    /**
     * Wraps one response page as FavoritesPageHolder, keeping the server's count and offset.
     */
    private fun add(it: ResponseFavorites): PageDataHolder<List<FavoriteItem>> =
        FavoritesPageHolder(
            it.count,
            it.offset,
            favoriteResponseToEntity.convertList(it.data),
        )

    /**
     * Maps a favorite type to the URL segment used by the update and delete endpoints.
     */
    private fun getTypePath(item: FavoriteItem): String {
        return when (item.type) {
            Type.POST -> "posts"
            Type.TRAINING -> "trainings"
            Type.DUEL -> "duels"
            else -> throw IllegalArgumentException("Not implemented!")
        }
    }

    /**
     * For example, a cache state with isSynced false and isFavorite true yields a favorite state
     * even if the stored row says false; a synced or missing cache state leaves stored values in
     * effect.
     */
    private fun toFavoriteState(
        type: Type,
        isFavoritable: Boolean,
        state: FavoriteStateObject
    ): FavoriteState {
        // An unsynced cached state takes precedence over the stored values
        val s = state.favoriteCacheState?.takeIf { !it.isSynced }
        return FavoriteState(
            state.parentId,
            state.childId,
            type,
            s?.isFavorite ?: state.isFavorite,
            s?.favoritesCount ?: state.favoritesCount,
            isFavoritable
        )
    }

    private fun extractTotalCount(response: ResponseFavoritesCount): Int =
            response.data.totalCount

    /**
     * Converts and inserts all items in a single DAO call.
     */
    fun storeFavorites(items: List<FavoriteItem>) {
        dao.insertAll(converter.convertList(items))
    }

    fun deleteLocalFavorite(item: FavoriteItem) {
        dao.insert(converter.convert(item))
    }

    private fun convertOutputs(outputs: List<FavoriteObject>): List<FavoriteItem> =
            converter.reverseList(outputs)

    /**
     * Builds the per-page mapper used by getPagingSource; only the content list that matches the
     * favorite's type is read, and only its first element.
     */
    private fun favoriteDataMapper(): Function<List<FeedContent>, List<FavoriteDataItem>> {
        return Function<List<FeedContent>, List<FavoriteDataItem>> { it: List<FeedContent> ->
            it.map { output ->
                val type = Type.entries[output.favoriteObject.type]
                val favorite = converter.reverseConvert(output.favoriteObject)
                // Content fields start null and stay null when the matching content list is empty.
                val dataItem = FavoriteDataItem(favorite, null, null, null)
                if (type == Type.POST && output.feedObject.isNotEmpty()) {
                    val feedDataObject = output.feedObject.first()
                    dataItem.feedDataItem = feedDataItemConverter.convert(feedDataObject)
                }
                if (type == Type.DUEL && output.duelObject.isNotEmpty()) {
                    val duelDataObject = output.duelObject.first()
                    dataItem.duelCardItem = duelDataObjectConverter.reverseConvert(duelDataObject)
                }
                if (type == Type.TRAINING && output.trainingObject.isNotEmpty()) {
                    val trainingItem = output.trainingObject.first()
                    dataItem.trainingItem = trainingDataConverter.reverseConvert(trainingItem)
                }

                dataItem
            }
        }
    }

    /**
     * Writes the count and favorite flag to the table that owns the entity; DISABLED changes
     * nothing.
     */
    private fun setFavoriteState(
        type: Type,
        entityId: String,
        favoriteCount: Int,
        isFavorite: Boolean
    ) {
        when (type) {
            Type.POST -> {
                feedDao.updateFavorite(entityId, favoriteCount, isFavorite)
            }

            Type.TRAINING -> {
                trainingDao.updateProgress(entityId, favoriteCount, isFavorite)
            }

            Type.DUEL -> {
                duelDao.updateRank(entityId, favoriteCount, isFavorite)
            }

            Type.DISABLED -> Unit
        }
    }

    /**
     * Splits results into successes (added or removed), NotFound and Failure, applies the first
     * two inside one transaction, then rethrows the first failure.
     */
    private fun applyResults(results: List<FavoriteResult>) {
        val successes = results.filterIsInstance<FavoriteResult.Success>()
        // Grouping by isFavorite after filtering leaves a single key, so the lookups below read
        // only true or false.
        val markFavorite = successes.filter { it.isFavorite }
            .groupBy { it.isFavorite }
        val removeFavorite = successes.filterNot { it.isFavorite }
            .groupBy { it.isFavorite }
        val notFound = results.filterIsInstance<FavoriteResult.NotFound>()
        val failuresCount = results.filterIsInstance<FavoriteResult.Failure>()

        database.runInTransaction {
            val markedIds = markFavorite[true].orEmpty().map { it.entityId }
            val removeIds = removeFavorite[false].orEmpty().map { it.entityId }

            if (markedIds.isNotEmpty()) {
                dao.markFavorite(markedIds)
            }
            if (removeIds.isNotEmpty()) {
                dao.removeFavorites(removeIds)
            }

            // Entities the server no longer has are marked synced so they are not sent again, and
            // shown as not favorite with the hinted count.
            if (notFound.isNotEmpty()) {
                dao.markSynced(notFound.map { it.entityId })
                notFound.forEach {
                    setFavoriteState(it.type, it.entityId, it.favoriteCount, false)
                }
            }

            // Every success, add or remove, also updates the owning entity's count and flag.
            successes.forEach {
                setFavoriteState(it.type, it.entityId, it.favoriteCount, it.isFavorite)
            }
        }

        // Thrown after the transaction, so the writes above are kept even when a failure is
        // reported.
        failuresCount.firstOrNull()?.let { throw it.throwable }
    }

    /**
     * Adds send the item to the update endpoint; removals delete it by entityGuid.
     */
    private fun syncFavorite(favorite: FavoriteItem): Single<FavoriteResult> {
        val request = if (favorite.isAdd) {
            postFavorite2(favorite)
        } else {
            deleteRemoteFavorite(favorite)
        }
        return request
            .map { response -> this.toFavoriteResult(favorite, response) }
            .onErrorResumeNext { error: Throwable -> this.errorToResult(favorite, error) }
    }

    /**
     * Prefers the server's id and count; when either is null, the item's own value is used.
     */
    private fun toFavoriteResult(
        item: FavoriteItem,
        response: ResponsePostFavorite
    ): FavoriteResult {
        return FavoriteResult.Success(
            entityId = response.id ?: item.entityGuid,
            type = item.type,
            isFavorite = item.isAdd,
            favoriteCount = response.favoritesCount?.toInt() ?: item.favoritesCount
        )
    }

    /**
     * Only HttpException codes get special handling; any other error, such as a network error,
     * becomes a Failure.
     */
    private fun errorToResult(
        item: FavoriteItem,
        e: Throwable
    ): Single<FavoriteResult> {
        val result = when {
            e is HttpException -> {
                when (e.code()) {
                    // Not Found and Gone mean the entity is gone on the server.
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_GONE -> {
                        FavoriteResult.NotFound(
                            entityId = item.entityGuid,
                            type = item.type,
                            favoriteCount = run {
                                // Moves the item's count one step against the request: an add at 5
                                // gives 4 and a removal at 5 gives 6; an add at 0 gives -1, which
                                // the clamp below turns into 0.
                                val favoriteCountHint = if (item.isAdd) {
                                    item.favoritesCount - 1
                                } else {
                                    item.favoritesCount + 1
                                }

                                favoriteCountHint.coerceAtLeast(0)
                            }
                        )
                    }
                    // A conflict is treated as success, keeping the item's own flag and count
                    // because the response has no body here.
                    HttpURLConnection.HTTP_CONFLICT -> {
                        FavoriteResult.Success(
                            entityId = item.entityGuid,
                            type = item.type,
                            isFavorite = item.isAdd,
                            favoriteCount = item.favoritesCount
                        )
                    }
                    else -> FavoriteResult.Failure(e)
                }
            }
            else -> FavoriteResult.Failure(e)
        }
        // Always returns a value, so errors never reach the merged stream in fetchFavoriteResults.
        return Single.just(result)
    }
}
