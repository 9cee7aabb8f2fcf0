/*
 * Turns domain cards into stored rows plus their media and hashtag records, and fetches cards from
 * the API by id. saveCardsCompletable only wraps saveCards in a deferred Completable, while
 * saveCards does its writing on the calling thread. loadCards serializes the id list into a JSON
 * filter with Gson, sends it to api.getCards and maps the response data back into domain cards
 * through converterToEntity.
 */
package card.repository

import app.api.ApiService
import app.card.CardDataObject
import app.card.CardObject
import app.card.CardWriter
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.VideoCard
import app.convert.ValueConverter
import app.hashtag.CardHashTagObject
import app.hashtag.HashtagInserter
import app.ids.IdExtractor
import app.media2.MediaQualityStore
import com.oblezo.data.api.requests.RequestIdFilter
import com.oblezo.data.api.responses.ResponseCardItem
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.cards.BasicCard
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single

class CardRepositoryImpl(
    private val dao: CardWriter,
    private val hashTagDao: HashtagInserter,
    private val database: SkillcupDatabase,
    private val api: ApiService,
    private val gson: Gson,
    private val mediaPersistentStore: MediaQualityStore,
    private val converter: ValueConverter<BasicCard, CardObject>,
    private val dataConverter: ValueConverter<BasicCard, CardDataObject>,
    private val hashTagConverter: ValueConverter<BasicCard, List<CardHashTagObject>>,
    private val converterToEntity: ValueConverter<ResponseCardItem, BasicCard>
) : CardRepository {
    /**
     * Nothing is written until subscription, each subscription runs saveCards again, and an
     * exception thrown while saving becomes the Completable's error.
     */
    override fun saveCardsCompletable(cards: List<BasicCard>): Completable = Completable.fromRunnable {
        saveCards(cards)
    }

    override fun saveCards(cards: List<BasicCard>) {
        // An empty list skips the transaction entirely.
        if (cards.any()) {
            // Cards, their media and hashtags are written in a single transaction
            database.runInTransaction(Runnable {
                dao.saveCards(converter.convertList(cards))
                // Media for these card ids are removed before the loop re-inserts them, so stored
                // media follow only the content in the cards being saved; the delete must stay
                // ahead of the inserts.
                mediaPersistentStore.deleteByIds(IdExtractor.cardIds(cards))

                cards.forEach { card ->
                    if (card is VideoCard) mediaPersistentStore.insertAll(card.videoContent)
                    if (card is AudioCard) mediaPersistentStore.insertAll(card.audioContent)
                    // Image content is stored for every card, whatever its type.
                    mediaPersistentStore.insertAll(card.imageContent)
                    hashTagDao.insertCardHashtags(hashTagConverter.convert(card))
                }
            })
        }
    }

    override fun loadCards(listId: List<String>): Single<List<BasicCard>> {
        val filter = RequestIdFilter(listId)
        // The JSON filter is built as soon as loadCards is called; conversion happens only when
        // the response arrives.
        return api.getCards(gson.toJson(filter)).map {
            converterToEntity.convertList(it.data)
        }
    }
}
