package card.repository

import com.oblezo.domain.entity.cards.BasicCard
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Cards: stored locally with their media and hashtags, loaded from GET /v3/cards.
 */
interface CardRepository {
    fun saveCardsCompletable(cards: List<BasicCard>): Completable

    fun saveCards(cards: List<BasicCard>)

    fun loadCards(listId: List<String>): Single<List<BasicCard>>
}
