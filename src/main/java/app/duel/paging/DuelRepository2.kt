/*
 * Combines a local cache, reached through DuelQuestionDao and SkillcupDatabase, with remote duel
 * endpoints of ApiService. Network reads send filters and sort orders as Gson-serialized JSON
 * strings and turn each ResponseDuelItem into a DuelCard through an injected converter. Cache
 * reads map stored summaries back into DuelCard. Writes store questions, media and hashtags inside
 * one database transaction, and saveDuelsCompletable defers that same write until subscription.
 */
package app.duel.paging

import androidx.paging.DataSource
import app.api.ApiService
import app.convert.MediaUrls
import app.convert.ValueConverter
import app.duel.DuelDataObject
import app.duel.DuelQuestion
import app.duel.DuelQuestionDao
import app.duel.model.DuelHashTag
import app.media2.MediaQualityStore
import com.oblezo.data.api.requests.RequestHashTagFilters
import com.oblezo.data.api.requests.RequestIdFilter
import com.oblezo.data.api.requests.SortFilter
import com.oblezo.data.api.responses.ResponseDuelItem
import com.oblezo.data.persistent.SkillcupDatabase
import content.ContentItem
import com.oblezo.domain.entity.DuelOpponent
import com.oblezo.domain.entity.cards.DuelCard
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class DuelRepository2(
    private val dao: DuelQuestionDao,
    private val mediaQualityStore: MediaQualityStore,
    private val skillcupDatabase: SkillcupDatabase,
    private val api: ApiService,
    private val hashTagsConverter: ValueConverter<DuelCard, List<DuelHashTag>>,
    private val duelEntityToObject: ValueConverter<DuelCard, DuelQuestion>,
    private val duelDataConverter: ValueConverter<DuelCard, DuelDataObject>,
    private val gson: Gson,
    private val duelResponseConverter: ValueConverter<ResponseDuelItem, DuelCard>,

    private val duelFilterUnpublishedResponseConverter: ValueConverter<ResponseDuelItem, DuelCard>

) : DuelRepository {



    // Returns the requested ids that are not among the existing ones.
    private fun excludeIds(existingIds: List<String>, requestedIds: List<String>) =
        when {
            // An empty existing list returns requestedIds as it is. Otherwise each requested id is
            // checked against existingIds, so existing [b] and requested [a, b, a] gives [a, a]:
            // duplicates that are absent are kept.
            existingIds.isEmpty() -> {
                requestedIds
            }
            else -> {
                requestedIds.fold(mutableListOf()) { acc, id ->
                    if (!existingIds.contains(id)) {
                        acc.add(id)
                    }
                    acc
                }
            }
        }


    /**
     * If the DAO's Maybe completes without a summary, the result completes empty as well.
     */
    override fun getDuel(duelId: String): Maybe<DuelCard> {
        return dao.getSummary(duelId)
            .map { duelDataConverter.reverseConvert(it) }
    }



    override fun getDuelsById(duelId: String): Single<List<DuelCard>> {
        // Sends only an id filter, with no paging, query or sort. It differs from getDuelsByIds
        // only in using duelFilterUnpublishedResponseConverter.
        return api.getDuels(null, null, null, null, gson.toJson(RequestIdFilter(listOf(duelId))))
            .map {
                duelFilterUnpublishedResponseConverter.convertList(it.data)
            }
    }



    override fun getDuelOpponent(duelId: String): Single<DuelOpponent> {
        // Any of the three !! on a null opponent field throws inside map, so the Single ends with
        // an error instead of a value.
        return api.getDuelOpponent(duelId)
            .map { response ->
                response.opponent.let { DuelOpponent(it.id!!, it.firstName!!, it.lastName!!, MediaUrls.buildDefaultUrl(it.image)) }
            }
    }

    override fun saveDuels(
        duels: List<DuelCard>,
        clearExisting: Boolean
    ) {
        // Both DAOs are fetched before the transaction starts. All writes, including the optional
        // clearing, then happen inside the single runInTransaction block.
        val mediaDao = skillcupDatabase.mediaQualityDao()
        val tagsDao = skillcupDatabase.hashtagInserter()
        skillcupDatabase.runInTransaction {
            // With clearExisting, stored questions and duel media are wiped first, so afterwards the
            // cache holds only this batch.
            if (clearExisting) {
                dao.deleteAll()
                mediaDao.deleteDuels()
            }

            dao.insertQuestions(duelEntityToObject.convertList(duels))

            // flatten joins every card's imageContent lists into one list. For example, duels with
            // 2 and 1 images give a single insertAll call with 3 items.
            mediaQualityStore.insertAll(duels.map { it.imageContent }.flatten())

            // Hashtags are converted and inserted one duel at a time.
            duels.forEach {
                tagsDao.insertDuelHashtags(
                    hashTagsConverter.convert(
                        it
                    )
                )
            }
        }
    }

    override fun searchDuelsByTags(tags: MutableList<String>, offset: Int, limit: Int): Maybe<List<ContentItem>> {
        // The API takes limit before offset. Results are sorted newest-published first and
        // filtered by the tag list serialized as JSON.
        return api.getDuels(limit, offset, null, gson.toJson(SortFilter.publishedAtDesc()), gson.toJson(RequestHashTagFilters(tags)))
            .map<List<ContentItem>> {
                // The fold copies the cards into a list typed as ContentItem, to match the return
                // type.
                duelResponseConverter.convertList(it.data)
                    .fold(mutableListOf<ContentItem>()) { acc, duelCard ->
                        acc.add(duelCard)
                        acc
                    }
            }
            .toMaybe()
    }

    override fun getDuelsByIds(listId: List<String>): Single<List<DuelCard>> {
        return api.getDuels(null, null, null, null, gson.toJson(RequestIdFilter(listId)))
            .map {
                duelResponseConverter.convertList(it.data)
            }
    }

    override fun searchDuels(query: String, offset: Int, limit: Int): Maybe<List<ContentItem>> {
        // Free-text search with paging only, and no sort or tag filter.
        return api.getDuels(limit, offset, query, null, null)
            .map<List<ContentItem>> {
                duelResponseConverter.convertList(it.data)
                    .fold(mutableListOf<ContentItem>()) { acc, duelCard ->
                        acc.add(duelCard)
                        acc
                    }
            }
            .toMaybe()
    }

    override fun getUnpublishedDuelIds(listId: List<String>): Single<List<String>> {
        // defaultIfEmpty turns a DAO Maybe with no ids into an empty list, so excludeIds then
        // returns every requested id. For example, listId [a, b, c] with stored [b] yields [a, c].
        return dao.getGuidsIn(listId)
            .defaultIfEmpty(arrayListOf())
            .flatMapSingle {
                Single.just(
                    excludeIds(
                        it,
                        listId
                    )
                )
            }
    }

    override fun searchHashTags(query: String, page: Int, pageSize: Int): Maybe<List<String>> {
        // page and pageSize fill the third and fourth arguments, and only the response's data list
        // is kept.
        return api.getDuelTags(query, null, page, pageSize)
            .map { it.data }
            .toMaybe()
    }

    override fun saveDuelsCompletable(
        duels: List<DuelCard>,
        clearExisting: Boolean
    ): Completable {
        // fromRunnable runs nothing until subscription, and every subscription runs saveDuels
        // again on the subscriber's thread.
        return Completable.fromRunnable { saveDuels(duels, clearExisting) }
    }

    override fun getLatestDuels(size: Int, page: Int): Single<List<DuelCard>> {
        // size and page go in the positions that searchDuels fills with limit and offset.
        return api.getDuels(size, page, null, gson.toJson(SortFilter.publishedAtDesc()), null)
            .map {
                duelResponseConverter.convertList(it.data)
            }
    }

    /**
     * The mapping is applied to each summary as pages are loaded from the DAO factory.
     */
    override fun getDuelsPagingSource(): DataSource.Factory<Int, DuelCard> = dao.getSummaries()
            .map { duelDataConverter.reverseConvert(it) }
}
