/*
 * Reads trajectory pages from the API, joins each page with per-item progress stats from a second
 * request, and writes items into Room in one transaction together with their image content. Stored
 * rows come back out as paging sources whose pages are converted to entities with usernames filled
 * in. A boolean flag chooses between paired DAO calls: completed or in-progress when counting and
 * deleting, local or remote source when paging. Network methods return Singles, and saving is a
 * deferred Completable.
 */
package app.trajectory2

import app.api.ApiService
import app.convert.ValueConverter
import app.content.UserNameProvider
import app.media2.MediaQualityStore
import app.personalize.CardUsernameFiller
import app.prefs.KeyValueStore
import app.trajectory.TrajectoryListDao
import trajectory.TrajectoryDataObject
import app.trajectory.TrajectoryObject
import com.oblezo.data.api.requests.RequestHashTagFilters
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.requests.filter.RequestTrajectoryCompletedFilter
import com.oblezo.data.api.requests.filter.RequestTrajectoryFeedStatsIds
import com.oblezo.data.api.responses.ResponseHashTags
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeed
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeedStats
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedStatsItem
import androidx.room.RoomDatabase
import com.oblezo.domain.entity.trajectory.TrajectoryItemPageHolder
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single

class TrajectoryRepositoryImpl(
        private val api: ApiService,
        private val db: RoomDatabase,
        private val trajectoryDao: TrajectoryListDao,
        private val mediaPersistentStore: MediaQualityStore,
        private val pageResponseConverter: ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder>,
        private val progressResponseConverter: ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem>,
        private val itemEntityToObjectConverter: ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>,
        private val itemDataObjectToEntityConverter: ValueConverter<TrajectoryWithProgressItem, TrajectoryDataObject>,
        private val gson: Gson,
        private val keyValueStore: KeyValueStore
): TrajectoryDao {

    /**
     * Both sources wrap the same DAO; getPagingSource picks localSource when clearBeforeLoad is
     * true and remoteSource otherwise.
     */
    private val localSource = TrajectoryLocalSource(trajectoryDao)
    private val remoteSource = TrajectoryRemoteSource(trajectoryDao)

    private fun pageResponseToPage(it: ResponseTrajectoriesFeed) = pageResponseConverter.convert(it)

    private fun pageResponseToFeed(it: ResponseTrajectoriesFeed) = pageResponseConverter.convert(it).data

    private fun feedStatsToItemStats(it: ResponseTrajectoriesFeedStats) = progressResponseConverter.convertMap(it.data)

    private fun tagsResponseToTags(it: ResponseHashTags) = it.data

    /**
     * Converts each data object back to an entity through reverseList, then fills usernames in
     * each trajectory item; the first name is read from the key-value store once per item.
     */
    private fun List<TrajectoryDataObject>.sortAndConvertItems() = itemDataObjectToEntityConverter.reverseList(this)
            .also { items -> items.forEach { CardUsernameFiller.applyToTrajectory(it.trajectoryItem, UserNameProvider.getFirstName(keyValueStore)) } }

    private fun TrajectoryWithProgressItem.getImageContent() = trajectoryItem.imageContent

    override fun getPagingSource(
        clearBeforeLoad: Boolean,
        sortOrder: TrajectoryDao.TrajectorySortOrder
    ) = (if (clearBeforeLoad) localSource else remoteSource).let {
        // Each sort order maps to one cache of the chosen source, and mapByPage then converts
        // every loaded page.
        when(sortOrder) {
            TrajectoryDao.TrajectorySortOrder.BY_NAME -> it.itemCache()
            TrajectoryDao.TrajectorySortOrder.BY_DEADLINE -> it.pageCache()
            TrajectoryDao.TrajectorySortOrder.BY_ASSIGNED_AT -> it.lessonCache()
        }
    }.mapByPage { it.sortAndConvertItems() }


    /**
     * Sends page number, size and search term as strings with no filter or sort, and keeps only
     * the converted data list.
     */
    override fun getTrajectoryItems(
            searchTerm: String,
            pageNumber: Int,
            pageSize: Int
    ) = api.getTrajectoriesFeed(
            pageNumber.toString(),
            pageSize.toString(),
            searchTerm,
            null,
            null
    ).map(::pageResponseToFeed)

    override fun saveTrajectories(
            items: List<TrajectoryWithProgressItem>,
            beforeInsert: () -> Unit
    ) = Completable.fromAction {
            // Nothing runs until the Completable is subscribed. Inside the transaction the
            // beforeInsert hook, the item insert and the image insert commit together; an
            // exception rolls all three back and reaches the subscriber as an error.
            db.runInTransaction {
                beforeInsert.invoke()
                trajectoryDao.insertAll(itemEntityToObjectConverter.convertList(items))
                // Image content of all items is flattened into one list, so two items with three
                // images each insert six entries.
                mediaPersistentStore.insertAll(
                    items.asSequence().flatMap { it.getImageContent() }.toList()
                )
            }
        }

    /**
     * True counts with countCompleted, false with countInProgress.
     */
    override fun countTrajectories(
            clearBeforeLoad: Boolean
    ) = if (clearBeforeLoad) trajectoryDao.countCompleted() else trajectoryDao.countInProgress()

    /**
     * An empty search term is sent as null, so the request carries no term.
     */
    override fun getTrajectoryIds(
            searchTerm: String,
            offset: Int,
            limit: Int
    ) = api.getTrajectoryTags(searchTerm.ifEmpty { null }, null, offset, limit)
            .map(::tagsResponseToTags)


    override fun updateItemProgress(
            trajectoryId: String,
            deadlinePassed: Int,
            passedProgress: Int,
            score: Int,
            completedAt: Long?
    ) = trajectoryDao.updateProgress(trajectoryId, deadlinePassed, passedProgress, score, completedAt)

    /**
     * True calls deleteCompleted, false calls deleteInProgress; the facade passes its
     * clearBeforeLoad flag here.
     */
    override fun setShowCompleted(
            clearDeleted: Boolean
    ) { if (clearDeleted) trajectoryDao.deleteCompleted() else trajectoryDao.deleteInProgress() }


    /**
     * Tags go into the filter argument as a JSON hash-tag filter; offset is sent where
     * getTrajectoryItems sends its page number.
     */
    override fun getTrajectoryItemsByIds(
            tags: List<String>, offset: Int, pageSize: Int
    ) = api.getTrajectoriesFeed(
            offset.toString(),
            pageSize.toString(),
            null,
            gson.toJson(RequestHashTagFilters(tags)),
            null
    ).map(::pageResponseToFeed)


    /**
     * Makes two requests: the filtered, sorted page, then a stats request for the ids on that
     * page. For a page holding items a and b, the stats body lists a and b; an empty page skips
     * the stats call and zips with an empty map instead.
     */
    override fun getTrajectoryPageWithProgress(
        clearBeforeLoad: Boolean,
        sortOrder: TrajectoryDao.TrajectorySortOrder,
        offset: Int,
        pageSize: Int
    ) = api.getTrajectoriesFeed(
        offset.toString(),
        pageSize.toString(),
        null,
        gson.toJson(RequestTrajectoryCompletedFilter(clearBeforeLoad)),
        gson.toJson(when(sortOrder) {
            // Name sorts ascending, while deadline and assigned-at sort descending.
            TrajectoryDao.TrajectorySortOrder.BY_NAME -> SortFilter.nameAsc()
            TrajectoryDao.TrajectorySortOrder.BY_DEADLINE -> SortFilter.deadlineDesc()
            TrajectoryDao.TrajectorySortOrder.BY_ASSIGNED_AT -> SortFilter.assignedAtDesc()
        })

    ).map(::pageResponseToPage)
        .flatMap { page ->
            val itemIds = page.data.map { item -> item.id }

            val feedStats = gson.toJson(RequestTrajectoryFeedStatsIds(itemIds))

            // Combine the page with the progress stats of its items
            Single.just(page)
                .zipWith(
                   if (itemIds.isNotEmpty()) api.getTrajectoryListStats(feedStats)
                       .map(::feedStatsToItemStats) else
                       Single.just(emptyMap<String, TrajectoryProgressItem>()),
                   joinStats()
                )

        }

    /**
     * Keeps count and offset from the page and pairs each item with its stats by id. An item
     * missing from the map gets a TrajectoryProgressItem built from its id alone, so with stats
     * only for a, item b still appears in the result.
     */
    private fun joinStats(): (TrajectoryItemPageHolder, Map<String, TrajectoryProgressItem>) -> TrajectoryWithProgressItemPageHolder = { pageHolder, stats ->
        TrajectoryWithProgressItemPageHolder(
                pageHolder.count,
                pageHolder.offset,
                pageHolder.data.map {
                    TrajectoryWithProgressItem(it,
                            stats[it.id] ?: TrajectoryProgressItem(it.id)
                    )
                }
        )
    }



}
