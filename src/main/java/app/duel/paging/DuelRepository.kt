/*
 * Declares duel-card reads, searches and saves as RxJava types: Maybe where a result may be
 * missing, Single for exactly one value or an error, and Completable or a plain call for writes.
 */
package app.duel.paging

import androidx.paging.DataSource
import content.ContentItem
import com.oblezo.domain.entity.DuelOpponent
import com.oblezo.domain.entity.cards.DuelCard
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Duel cards from the server and their local cache. DuelRepository2 implements it; its users
 * (app.content.DuelRepository, the DI factories) name it.
 */
interface DuelRepository {

    fun getDuel(duelId: String): Maybe<DuelCard>

    fun getDuelsById(duelId: String): Single<List<DuelCard>>

    fun getDuelOpponent(duelId: String): Single<DuelOpponent>

    /**
     * Returns nothing, so a caller cannot see when the save completes or fails;
     * saveDuelsCompletable takes the same arguments and signals both.
     */
    fun saveDuels(duels: List<DuelCard>, clearExisting: Boolean)

    fun searchDuelsByTags(tags: MutableList<String>, offset: Int, limit: Int): Maybe<List<ContentItem>>

    fun getDuelsByIds(listId: List<String>): Single<List<DuelCard>>

    fun searchDuels(query: String, offset: Int, limit: Int): Maybe<List<ContentItem>>

    fun getUnpublishedDuelIds(listId: List<String>): Single<List<String>>

    /**
     * Paging arguments differ between methods: the two searches above take offset and limit, this
     * one page and pageSize, and getLatestDuels takes size before page.
     */
    fun searchHashTags(query: String, page: Int, pageSize: Int): Maybe<List<String>>

    fun saveDuelsCompletable(duels: List<DuelCard>, clearExisting: Boolean): Completable

    fun getLatestDuels(size: Int, page: Int): Single<List<DuelCard>>

    fun getDuelsPagingSource(): DataSource.Factory<Int, DuelCard>
}
