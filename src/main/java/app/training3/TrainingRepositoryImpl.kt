/*
 * Gives access to trainings by combining remote API calls, exposed as RxJava streams, with local
 * DAOs. Remote lookups usually work in two steps: a page of ids is fetched first, then the full
 * items are requested with a Gson-serialized id filter. Local reads come back as Flowables or
 * paging factories, with stored objects turned into domain items through the injected converters.
 * cacheTrainingData writes trainings, card joins, media, hashtags and progress in one database
 * transaction. Progress percentages are worked out from report counts for a given set of cards.
 */
package app.training3

import androidx.paging.DataSource
import app.api.ApiService
import app.card.CardItem
import app.card.TrainingCardsDao
import app.convert.ValueConverter
import app.hashtag.HashtagInserter
import app.hashtag.TrainingHashTagObject
import app.ids.IdExtractor
import app.media2.MediaQualityStore
import app.report.ReportDao
import app.training.data.TrainingDataDao
import app.training.data.ValviNixJoinInserter
import app.training.data.TrainingCategoryDao2
import app.training.data.TrainingDataObject
import app.training.data.Training2
import app.training.data.TrainingJoinCardObject
import app.training.data.TrainingObjectWithPosition
import app.training.data.TrainingQueryDao
import training.progress.ProgressDao
import training.progress.TrainingProgressObject
import com.oblezo.data.api.requests.RequestHashTagFilters
import com.oblezo.data.api.requests.RequestIdFilter
import com.oblezo.data.api.requests.filter.ReportFilter
import com.oblezo.data.api.responses.ResponseTrainingCategories
import com.oblezo.data.api.responses.ResponseTrainingItem
import com.oblezo.data.api.responses.progress.ResponseTrainingProgressItem
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.progress.TrainingProgress
import com.oblezo.domain.entity.progress.TrainingProgressItem
import com.oblezo.domain.entity.training.ValviNixItem
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder
import com.oblezo.domain.entity.training.TrainingIdsPageHolder
import com.oblezo.domain.entity.training.TrainingItem
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.math.roundToInt

/**
 * Each ValueConverter maps one type to another with convert and maps back with reverseConvert; the
 * repository uses the reverse direction to rebuild TrainingItem values from stored rows.
 */
class TrainingRepositoryImpl(
    private val dao: TrainingCategoryDao2,
    private val joinDao: TrainingDataDao,
    private val valviNixDao: TrainingCardsDao,
    private val positionDao: TrainingQueryDao,
    private val hashTagDao: HashtagInserter,
    private val progressDao: ProgressDao,
    private val reportDao: ReportDao,
    private val trainingJoinCardsDao: ValviNixJoinInserter,
    private val mediaPersistentStore: MediaQualityStore,
    private val database: SkillcupDatabase,
    private val api: ApiService,
    private val gson: Gson,
    private val trainingProgressConverter: ValueConverter<ResponseTrainingProgressItem, TrainingProgress>,
    private val converter: ValueConverter<ResponseTrainingItem, TrainingItem>,
    private val trainingJoinCardObjectConverter: ValueConverter<TrainingItem, List<TrainingJoinCardObject>>,
    private val trainingEntityToObject: ValueConverter<TrainingItem, Training2>,
    private val cardConverter: ValueConverter<CardItem, ValviNixItem>,
    private val dataConverter: ValueConverter<TrainingItem, TrainingDataObject>,
    private val progressConverter: ValueConverter<TrainingProgress, TrainingProgressObject>,
    private val hashTagConverter: ValueConverter<TrainingItem, List<TrainingHashTagObject>>,
    private val positionConverter: ValueConverter<TrainingItem, TrainingObjectWithPosition>,
    private val trainingCategoriesConverter: ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>
) : TrainingRepository {

    override fun fetchTrainingIdsPageHolder(offset: Int, limit: Int): Single<TrainingIdsPageHolder> {
        // Copies count, offset and the id list of the unfinished-trainings response into a page
        // holder.
        return api.getUnfinishedTrainings(offset, limit).map { TrainingIdsPageHolder(it.count, it.offset, it.data) }
    }

    override fun fetchProgressByItemIds(trainingIds: List<String>): Single<List<TrainingProgress>> {
        // Uses the literal text "null" as the task id, the same key that countTrainingItems
        // produces when its taskId is null.
        return getProgressForTasks(listOf("null"), trainingIds)
    }

    override fun fetchTrainingIdsPage(
        searchTerm: String,
        offset: Int,
        limit: Int
    ): Single<List<String>> {
        // An empty search term is sent as null rather than as an empty string.
        return api.getTrainingTags(if (searchTerm.isEmpty()) null else searchTerm, null, offset, limit).map { it.data }
    }

    override fun findTrainingItem(trainingGuid: String): TrainingItem? {
        // Returns null when no row is stored for the guid; otherwise the stored data object is
        // converted back to a domain item.
        return joinDao.getTrainingData(trainingGuid)?.run { dataConverter.reverseConvert(this) }
    }

    override fun fetchTrainingCategories(offset: Int, limit: Int): Single<TrainingCategoriesPageHolder> {
        // This endpoint takes offset and limit as strings.
        return api.getTrainingCategories(offset.toString(), limit.toString(), null).map(trainingCategoriesConverter::convert)
    }

    override fun fetchIndexedTrainingItem(trainingIds: List<String>, categoryGuid: String): DataSource.Factory<Int, TrainingItem> {
        // mapByPage converts each page only when the paging library loads it.
        return positionDao.searchTrainings(trainingIds, categoryGuid).mapByPage(positionConverter::reverseList)
    }

    override fun countTrainingItems(taskId: String?, trainingGuid: String): Flowable<Int> {
        // Calling toString on a null taskId gives the text "null", so trainings without a task use
        // that key.
        return progressDao.observeProgress(taskId.toString(), trainingGuid)
    }

    // Share of the given cards that have reports, in percent; 100 only once every card is counted
    override fun countCompletedItems(stageGuid: String?, trainingGuid: String, cardsGuids: List<String>): Flowable<Int> {
        // distinctUntilChanged skips repeated counts, so no new percentage is emitted while the
        // count stays the same. For example, 2 of 3 cards gives 66.67, which rounds to 67. 199 of
        // 200 gives 99.5, which rounds to 100 but is capped at 99, so 100 comes only from the
        // branch below.
        return reportDao.countCompletedCards(cardsGuids, trainingGuid, stageGuid).distinctUntilChanged().map { progressCount ->
            if (cardsGuids.isNotEmpty())
                // Uses >= so a count above the card total still reports 100.
                if (progressCount >= cardsGuids.size) {
                    100
                } else {
                    (progressCount.toFloat().times(100.0f)
                        .div(cardsGuids.size)).roundToInt().coerceIn(0, 99)
                }
            else {
                // With no cards this is 0, which avoids dividing by zero.
                cardsGuids.size
            }
        }
    }

    override fun observeTrainingCount(): Observable<Int> {
        return progressDao.count
    }

    override fun fetchPagedTrainingItems(tags: List<String>, offset: Int, limit: Int): Single<List<TrainingItem>> {
        // Tags are serialized to JSON as a hashtag filter. An empty id page short-circuits to an
        // empty list, so no second request is made.
        return api.getTrainingFeedIds(offset, limit, null, gson.toJson(RequestHashTagFilters(tags)))
            .flatMap { cacheData ->
                if (cacheData.data.isEmpty()) Single.just(emptyList<TrainingItem>()) else fetchTrainingItemsByIds(cacheData.data)
            }
    }

    override fun fetchTrainingItemsByCategory(searchTerm: String, offset: Int, limit: Int): Single<List<TrainingItem>> {
        // Same two-step id-then-items flow as fetchPagedTrainingItems, but it passes the search
        // term instead of a hashtag filter.
        return api.getTrainingFeedIds(offset, limit, searchTerm, null)
            .flatMap { cacheData ->
                if (cacheData.data.isEmpty()) Single.just(emptyList<TrainingItem>()) else fetchTrainingItemsByIds(cacheData.data)
            }
    }

    override fun getTrainingCards(item: TrainingItem): Flowable<List<ValviNixItem>> {
        // A missing progressTimestamp is replaced by 0L. The Flowable emits again whenever the DAO
        // emits.
        return valviNixDao.loadCardsFlow(item.guid, item.taskId, item.lessonId,
            item.stageId, item.trajectoryId,
            item.progressTimestamp ?: 0L)
            .map(cardConverter::convertList)
    }

    override fun fetchTrainingProgress(taskIds: List<String>?, trainingIds: List<String>): Single<List<TrainingProgress>> {
        // Any error becomes an empty list, so callers cannot tell a failed request from a training
        // with no progress.
        return api.getTrainingEventsRaw(gson.toJson(ReportFilter.byTraining(trainingIds, taskIds))).map { response ->
            trainingProgressConverter.convertList(response.data)
        }.onErrorReturnItem(emptyList())
    }

    override fun fetchTrainingCards(item: TrainingItem): Single<List<ValviNixItem>> {
        // One-shot counterpart of getTrainingCards, with the same arguments and the same 0L
        // default.
        return valviNixDao.loadCards(item.guid, item.taskId, item.lessonId,
            item.stageId, item.trajectoryId,
            item.progressTimestamp ?: 0L)
            .map(cardConverter::convertList)
    }

    override fun saveTrainingProgress(list: List<TrainingProgress>): Completable {
        // The insert runs only when the Completable is subscribed.
        return Completable.fromAction { saveProgressList(list) }
    }

    override fun getTrainingItem(trainingId: String): Flowable<TrainingItem> {
        return dao.observeCategory(trainingId).map(trainingEntityToObject::reverseConvert)
    }

    // Returns the ids that are not stored locally yet; all ids if the lookup fails
    override fun fetchTrainingIds(listId: List<String>): Single<List<String>> {
        // first(emptyList()) takes the DAO's first emission, or an empty list if the source
        // completes without one.
        return dao.loadCategoryNames(listId)
            .first(emptyList())
            .flatMap { existing ->
                if (existing.isNotEmpty()) {
                    // For example, listId [a, b, c] and existing [b] leave [a, c]; removeAll drops
                    // every duplicate of a stored id.
                    val left = listId.toMutableList().apply { removeAll(existing) }
                    Single.just<List<String>>(left)
                } else Single.just(listId)
            }
            .onErrorReturnItem(listId)
    }

    override fun fetchTrainingItemsByIds(listId: List<String>): Single<List<TrainingItem>> {
        // The ids are wrapped in a request filter and sent to the API as a JSON string.
        return api.getTrainings(gson.toJson(RequestIdFilter(listId)))
            .map { response ->
                converter.convertList(response.data)
            }
    }

    override fun saveProgressItem(trainingItems: TrainingProgressItem): Completable {
        // Runs the transactional cacheTrainingData once the Completable is subscribed.
        return Completable.fromAction { cacheTrainingData(trainingItems.trainings, trainingItems.progress) }
    }

    override fun submitTrainingAnswer(trainingGuid: String,
                                      taskId: String?,
                                      lessonId: String?,
                                      stageId: String?,
                                      trajectoryId: String?,
                                      progressTimestamp: Long): Flowable<Boolean> {
        // The single placeholder item makes the blocking findCategory call run inside the stream
        // at subscription, so its exceptions reach subscribers as onError.
        return Flowable.just(Any())
            .map {
                dao.findCategory(trainingGuid)
            }.map {
                trainingEntityToObject.reverseConvert(it)
            }.flatMap {
                // Emits true only when the number of cards completed since progressTimestamp
                // equals the training's card count exactly. With 5 cards, a count of 5 gives true
                // and 4 gives false.
                reportDao.countCompletedCardsSince(trainingGuid, taskId, lessonId, stageId, trajectoryId, progressTimestamp, it.cards)
                    .map { changes ->
                        changes == it.cards.size
                    }
            }
    }

    fun saveProgressList(list: List<TrainingProgress>) {
        // An empty list skips the DAO call entirely.
        if (list.isNotEmpty()) {
            progressDao.insertProgress(progressConverter.convertList(list))
        }
    }

    override fun cacheTrainingData(trainingItems: List<TrainingItem>, progressList: List<TrainingProgress>) {
        // All writes share one transaction, so an exception in any step rolls back the whole
        // batch.
        database.runInTransaction {
            dao.insertAll(trainingEntityToObject.convertList(trainingItems))
            // Media entries matched by the ids extracted from these trainings are removed before
            // the loop below inserts fresh image content.
            mediaPersistentStore.deleteByIds(IdExtractor.trainingIds(trainingItems))
            trainingItems.forEach { trainingData ->
                trainingJoinCardsDao.insertCardJoins(trainingJoinCardObjectConverter.convert(trainingData))
                // Trainings without image content add no media rows.
                if (trainingData.imageContent.isNotEmpty()) {
                    mediaPersistentStore.insertAll(trainingData.imageContent)
                }
                hashTagDao.insertTrainingHashtags(hashTagConverter.convert(trainingData))
            }
            // Progress is stored inside the same transaction as the trainings it belongs to.
            saveProgressList(progressList)
        }
    }

    fun getProgressForTasks(taskIds: List<String>, trainingIds: List<String>): Single<List<TrainingProgress>> {
        // Load errors are swallowed and an empty list is returned.
        return progressDao.loadProgress(taskIds, trainingIds).map(progressConverter::reverseList).onErrorReturn { emptyList() }
    }

}
