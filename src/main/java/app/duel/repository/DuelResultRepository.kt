package app.duel.repository

import com.oblezo.domain.entity.DuelResult
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The answers of played duel games: kept locally until sent to the server. DuelRepositoryImpl
 * implements it; app.content.DuelRepository and the DI factories name it.
 */
interface DuelResultRepository {

    fun getResult(gameId: String): Maybe<DuelResult>

    /** The results not sent yet. */
    fun getAllResults(): Maybe<List<DuelResult>>

    fun saveResult(duelResult: DuelResult)

    fun sendResult(duelResult: DuelResult): Completable

    fun markSelectedAsSent(duelResult: DuelResult): Completable
}
