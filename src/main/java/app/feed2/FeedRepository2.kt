/*
 * Loads the feed as paged lists from the local database, or from the network with each page of
 * feed items paired with the cards they reference. Every network path runs api.getFeed with a JSON
 * filter, converts the items with converterToEntity and then goes through createFeedCardItems,
 * which asks api.getCards once for the distinct card ids and zips both results. fetchInnerDataFor
 * goes further and gathers reports, exam attempts, comment statistics and files for those items
 * from four other repositories. The store methods write inside database.runInTransaction, and the
 * clear flags decide whether stored feed rows are removed before the new ones are inserted.
 */
package app.feed2

import androidx.paging.DataSource
import app.api.ApiService
import card.repository.CardRepository
import com.oblezo.data.api.requests.RequestHashTagFilters
import com.oblezo.data.api.requests.RequestIdFilter
import com.oblezo.data.api.requests.filter.RequestFeedFilters
import com.oblezo.data.api.requests.filter.RequestPostFilter
import com.oblezo.data.api.responses.ResponseCardItem
import com.oblezo.data.api.responses.ResponseFeedItem
import com.oblezo.data.api.responses.ResponsePageFeed
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.FeedCardItems
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.FeedInnerData
import com.oblezo.domain.entity.FeedItem
import com.oblezo.domain.entity.FeedPinnedCardItems
import com.oblezo.domain.entity.cards.BasicCard
import com.google.gson.Gson
import app.comments.CommentRepository
import app.convert.ValueConverter
import app.disk.paging.DiskRepository
import app.exam.di.UserExamAttemptsRepository
import app.feed.Feed
import app.feed.FeedDao
import app.feed.FeedDataObject
import app.feed.PlainFeedEntity
import io.reactivex.Single
import app.reports.ReportRepository
import io.reactivex.Maybe
import app.util2.toCompositeId

/**
 * The five converters each cover one step between response, domain and stored types. The class
 * keeps no mutable state of its own, so each result depends only on the dao, the api and the
 * injected repositories.
 */
class FeedRepository2(
    private val dao: FeedDao,
    private val database: SkillcupDatabase,
    private val cardRepository: CardRepository,
    private val diskRepository: DiskRepository,
    private val userExamAttemptsRepository: UserExamAttemptsRepository,
    private val reportRepository: ReportRepository,
    private val commentRepository: CommentRepository,
    private val api: ApiService,
    private val gson: Gson,
    private val converterToEntity: ValueConverter<ResponseFeedItem, FeedItem>,
    private val feedEntityToObject: ValueConverter<FeedItem, Feed>,
    private val feedEntityToUpdateObject: ValueConverter<FeedItem, PlainFeedEntity>,
    private val feedDataObjectToFeedDataItem: ValueConverter<FeedDataObject, FeedDataItem>,
    private val cardsResponseToEntity: ValueConverter<ResponseCardItem, BasicCard>
) : FeedRepository {

    /**
     * mapByPage converts each loaded page as a whole, so the paging library gets FeedDataItem
     * lists in the order the dao query returns.
     */
    override fun pagedFeed(): DataSource.Factory<Int, FeedDataItem> =
        dao.getPagedFeedsOrdered().mapByPage { feedDataObjectToFeedDataItem.convertList(it) }

    /**
     * Only the JSON post filter is sent, with offset, limit and query left null, so the server
     * decides how many items come back.
     */
    override fun fetchCardsByIds(itemIds: List<String>): Single<FeedCardItems> =
        api.getFeed(null, null, null, gson.toJson(RequestPostFilter(itemIds)))
            .map { converterToEntity.convertList(it.data) }
            .flatMap(::createFeedCardItems)

    override fun saveCards(feedCardItems: FeedCardItems) {
            // Feed rows and their cards are written inside one database transaction, and this
            // overload never clears existing rows first.
            database.runInTransaction {
                storeCardItems(feedCardItems)
            }
    }

    override fun pagedFeedByTags(filters: Set<String>): DataSource.Factory<Int, FeedDataItem> =
        dao.getPagedFeedsByTypes(filters).mapByPage { feedDataObjectToFeedDataItem.convertList(it) }

    /**
     * Offset and limit are sent as strings, and the hashtags go as a serialized
     * RequestHashTagFilters body.
     */
    override fun fetchCardsPage(
        offset: Int,
        limit: Int,
        hashTags: List<String>
    ): Single<FeedCardItems> =
        api.getFeed(offset.toString(), limit.toString(), null, gson.toJson(RequestHashTagFilters(hashTags)))
            .map { converterToEntity.convertList(it.data) }
            .flatMap { createFeedCardItems(it) }

    /**
     * An empty search query is passed as null, so no empty string reaches the tags request.
     */
    override fun fetchTagNames(
        searchQuery: String,
        offset: Int,
        limit: Int
    ): Single<List<String>> =
        api.getTagsFeed(searchQuery.takeIf { it.isNotEmpty() }, null, offset, limit)
            .map { it.data }

    /**
     * A failing count query yields 0 instead of an error, so a caller cannot tell an empty table
     * from a failed read.
     */
    override fun fetchCount(): Single<Int> =
        dao.getFeedCount().onErrorReturn(::returnZeroOnError)

    /**
     * An empty filterTypes uses the type-only query, and a non-empty set also narrows by tags; for
     * example type 2 with {} calls getPagedFeedsByType(2).
     */
    override fun pagedFeedByLevel(
        type: Int,
        filterTypes: Set<String>
    ): DataSource.Factory<Int, FeedDataItem> =
        (if (filterTypes.isEmpty()) dao.getPagedFeedsByType(type)
        else dao.getPagedFeedsByTypeAndTags(type, filterTypes))
            .mapByPage { feedDataObjectToFeedDataItem.convertList(it) }

    /**
     * The boolean false asks for items that are not pinned. An empty cardTypes becomes null, which
     * Gson leaves out of the JSON by default, so no type restriction is sent.
     */
    override fun fetchCardsFiltered(
        offset: Int,
        limit: Int,
        cardTypes: Set<String>
    ): Single<FeedCardItems> =
        api.getFeed(
            offset.toString(),
            limit.toString(),
            null,
            gson.toJson(
                RequestFeedFilters(
                    false,
                    cardTypes.ifEmpty { null })
            )
        )
            .map { converterToEntity.convertList(it.data) }
            .flatMap { createFeedCardItems(it) }

    /**
     * This is the same request with the pinned flag true. The raw response is kept so its count
     * and offset reach FeedPinnedCardItems.
     */
    override fun fetchPinnedCards(
        offset: Int,
        limit: Int,
        cardTypes: Set<String>
    ): Single<FeedPinnedCardItems> =
        api.getFeed(
            offset.toString(),
            limit.toString(),
            null,
            gson.toJson(
                RequestFeedFilters(
                    true,
                    cardTypes.ifEmpty { null })
            )
        )
            .flatMap(::fetchPinnedFeedCards)

    /**
     * Both steps run in sequence, and an error in fetching the cards or in any lookup for the
     * related data fails the whole Single.
     */
    override fun fetchInnerData(itemIds: List<String>): Single<FeedInnerData> =
        fetchCardsByIds(itemIds)
            .flatMap(::fetchInnerDataFor)

    /**
     * The tag query goes in the third argument and no filter body is sent.
     */
    override fun fetchCardsForTag(
        query: String,
        offset: Int,
        limit: Int
    ): Single<FeedCardItems> =
        api.getFeed(offset.toString(), limit.toString(), query, null)
            .map { converterToEntity.convertList(it.data) }
            .flatMap { createFeedCardItems(it) }


    override fun saveInnerData(feedInnerData: FeedInnerData) {
            // This writes the items and all related data without clearing any stored feed rows.
            database.runInTransaction {
                storeInnerData(feedInnerData)
            }
    }
    override fun storeInnerData(
        feedInnerData: FeedInnerData,
        clear: Boolean,
        clearAll: Boolean
    ) {
            database.runInTransaction {
                storeInnerDataWithMode(feedInnerData, clear, clearAll)
            }
    }

    /**
     * The Maybe completes empty when no stored feed has this id.
     */
    override fun observeFeedItem(feedId: String): Maybe<FeedDataItem> =
        dao.getFeedById(feedId).map(feedDataObjectToFeedDataItem::convert)

      override fun fetchInnerDataFor(
        feedCards: FeedCardItems
    ): Single<FeedInnerData> {

        val feeds = feedCards.feeds
        // An empty page short-circuits, so none of the four repositories is called and empty lists
        // and an empty map are returned.
        if (feeds.isEmpty()) {
            return Single.just(
                FeedInnerData(
                    feedCards,
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    emptyMap()
                )
            )
        }

        // Exams get attempt lookups, while open questions and surveys get comment statistics.
        // Every item gets reports and file lookups.
        val examItems = feeds.filter { item ->
            item.contentType == BasicCard.Type.EXAM
        }

        val interactiveItems = feeds.filter { item ->
            item.contentType == BasicCard.Type.OPENQUESTION ||
                    item.contentType == BasicCard.Type.SURVEY
        }

        // examCardGuids and examFeedGuids come from the same filtered list, so index i in both
        // refers to the same exam item.
        val examCardGuids = examItems.map { item: FeedItem ->
            item.cardGuid
        }

        val examFeedGuids = examItems.map { item: FeedItem ->
            item.guid
        }

        val allCardGuids = feeds.map { item: FeedItem ->
            item.cardGuid
        }

        val allFeedGuids = feeds.map { item: FeedItem ->
            item.guid
        }

        // Comment statistics are requested by the composite id of each interactive item, not by
        // its guid.
        val interactiveFeedIds = interactiveItems.map { item: FeedItem ->
            item.toCompositeId()
        }

        // Reports for all feeds, attempts for exams, comment statistics for open questions and surveys, files for all cards
        return Single.zip(
            Single.just(feedCards),

            Single.zip(
                reportRepository.getReportsByPosts(allFeedGuids),
                userExamAttemptsRepository.fetchAttempts(
                    cardIds = examCardGuids,
                    postIds = examFeedGuids,
                    taskIds = null,
                    trainingIds = null,
                    trajectoryIds = null,
                    since = null
                ),
                { reports, attempts ->
                    reports to attempts
                }
            ),

            commentRepository.getStatistics(interactiveFeedIds),
            diskRepository.getFilesByTag(allCardGuids),

            { cards, reportAndAttempts, stats, filesMap ->
                val reports = reportAndAttempts.first

                val attempts = reportAndAttempts.second

                // Zip emits only after every source has succeeded. An error from any repository
                // fails the result, and no partial FeedInnerData is produced.
                FeedInnerData(
                    cards,
                    reports,
                    attempts,
                    stats,
                    filesMap
                )
            }
        )
    }

    /**
     * An empty filter set loads every stored feed. Otherwise the dao filter query is used.
     */
    override fun pagedFeedExcluding(filters: Set<String>): DataSource.Factory<Int, FeedDataItem> =
        (if (filters.isEmpty()) dao.getAllPagedFeeds() else dao.getPagedFeedsByFilter(filters)).mapByPage {
            feedDataObjectToFeedDataItem.convertList(
                it
            )
        }

    /**
     * Rows come back in whatever order getFeedsByIds gives. For example, ids [b, a, c] with only a
     * and b stored return [b, a].
     */
    override fun fetchFeedItems(listId: List<String>): Single<List<FeedDataItem>> {
        return dao.getFeedsByIds(listId)
            .map { feedObjects ->  feedDataObjectToFeedDataItem.convertList(feedObjects)}
            .map { feedDataItems -> sortByIds(listId, feedDataItems) }
    }

    /**
     * The whole response is kept in scope so that count and offset survive the conversion of its
     * data.
     */
    private fun fetchPinnedFeedCards(response: ResponsePageFeed) = Single.just(response.data)
        .map(converterToEntity::convertList)
        .flatMap { createFeedCardItems(it) }
        .map { FeedPinnedCardItems(response.count, response.offset, it) }

    private fun createFeedCardItems(list: List<FeedItem>): Single<FeedCardItems> {
        // Card ids are deduplicated, so three items that share one card produce a single id in the
        // request.
        val cardIds = list.map { it.cardGuid }.toSet()

        val feedSingle = Single.just(list)

        // An empty id set skips the network call and supplies an empty card list.
        val cardSingle = if (cardIds.isEmpty()) {
            Single.just(emptyList<BasicCard>())
        } else {
            api.getCards(gson.toJson(RequestIdFilter(cardIds.toList())))
                .map { response ->
                    cardsResponseToEntity.convertList(response.data)
                }
        }

        // The cards list is not matched to feeds one by one. It can be shorter when items share
        // cards or the server omits some.
        return Single.zip(feedSingle, cardSingle) { feeds, cards ->
            FeedCardItems(feeds, cards)
        }
    }
    /**
     * Feed items are written through feedEntityToUpdateObject and insertCardObjects, not as full
     * feed objects.
     */
    private fun storeCardItems(items: FeedCardItems) {
        replaceFeedItems(items.feeds)
        saveCards(items.cards)
    }
    /**
     * saveReports is awaited with blockingAwait, so this method blocks the calling thread until
     * the reports are written.
     */
    private fun storeInnerData(innerData: FeedInnerData) {
        replaceFeedItems(innerData.feedCardItems.feeds)
        saveCards(innerData.feedCardItems.cards)
        diskRepository.saveFolderMap(innerData.filesMap)
        userExamAttemptsRepository.storeAttempts(innerData.userExamAttemptItems)
        commentRepository.cacheStatistics(innerData.commentStatistics)
        reportRepository.saveReports(innerData.basicReports).blockingAwait()
    }
    /**
     * Unlike the other storeInnerData, feed items here are saved as full feed objects through
     * saveCardItemsAsync, with optional clearing first.
     */
    private fun storeInnerDataWithMode(
        innerData: FeedInnerData,
        clear: Boolean,
        clearAll: Boolean
    ) {
        saveCardItemsAsync(
            innerData.feedCardItems,
            clear,
            clearAll
        )

        diskRepository.saveFolderMap(innerData.filesMap)
        userExamAttemptsRepository.storeAttempts(innerData.userExamAttemptItems)
        commentRepository.cacheStatistics(innerData.commentStatistics)
        reportRepository.saveReports(innerData.basicReports).blockingAwait()
    }
    /**
     * This runs on the calling thread in its own transaction and returns only after the
     * transaction has ended.
     */
    fun saveCardItemsAsync(
        items: FeedCardItems,
        clear: Boolean,
        clearAll: Boolean
    ) {
            database.runInTransaction {
                persistCardItems(clear, clearAll, items)
            }
    }

    private fun persistCardItems(
        clear: Boolean,
        clearAll: Boolean,
        items: FeedCardItems
    ) {
        // If clear is false, new rows are added to the stored ones. If clear and clearAll are both
        // true, dao.clearAll runs; if only clear is true, dao.clearFeeds runs. Clearing happens in
        // the same transaction as the inserts, so a failed insert also undoes the clear.
        if (clear) {
            if (clearAll) dao.clearAll()
            else dao.clearFeeds()
        }

        saveFeeds(items.feeds)
        saveCards(items.cards)
    }


    /**
     * An empty list skips the dao call entirely.
     */
    private fun saveFeeds(list: List<FeedItem>) {
        if (list.isNotEmpty()) {
            dao.insertFeedObjects(feedEntityToObject.convertList(list))
        }
    }


    /**
     * Items are converted to PlainFeedEntity and stored through insertCardObjects, unlike
     * saveFeeds, which uses full Feed objects.
     */
    private fun replaceFeedItems(list: List<FeedItem>) {
        if (list.isNotEmpty()) {
            dao.insertCardObjects(feedEntityToUpdateObject.convertList(list))
        }
    }


    /**
     * An empty card list is never forwarded to cardRepository.
     */
    private fun saveCards(cards: List<BasicCard>) {
        if (cards.isNotEmpty()) {
            cardRepository.saveCards(cards)
        }
    }

    // Keeps the order of ids; ids without a stored item are skipped
    private fun sortByIds(ids: List<String>, items: List<FeedDataItem>): List<FeedDataItem> {
        val map = items.associateBy { it.guid }
        return ids.mapNotNull(map::get)
    }

    /**
     * The throwable is ignored, so every error type maps to the same 0.
     */
    private fun returnZeroOnError(it: Throwable) = 0
}
