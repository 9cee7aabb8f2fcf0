/*
 * Keeps duel results in a local DAO and submits them to the API. One converter maps between
 * DuelResult and the stored DuelResult2 in both directions for reads and writes. The other builds
 * the request body for sending. Send errors are filtered through toCompletableError, and marking a
 * result as sent goes back to the DAO using the result's gameGuid.
 */
package app.duel.repository

import app.api.ApiService
import app.convert.ValueConverter
import app.duel.DuelResultDao
import app.duel.DuelResult2
import com.oblezo.data.api.requests.RequestDuelResult
import com.oblezo.domain.entity.DuelResult
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import retrofit2.HttpException
import java.net.HttpURLConnection

class DuelRepositoryImpl(
    private val dao: DuelResultDao,
    private val duelResultEntityToObject: ValueConverter<DuelResult, DuelResult2>,
    private val api: ApiService,
    private val duelResultEntityToRequest: ValueConverter<DuelResult, RequestDuelResult>,
) : DuelResultRepository {

    override fun getResult(gameId: String): Maybe<DuelResult> {
        // Each stored row found is turned back into a DuelResult with reverseConvert.
        return dao.getResult(gameId).map(::toDuelResult)
    }

    override fun getAllResults(): Maybe<List<DuelResult>> {
        return dao.getAllResults().map(::toDuelResults)
    }

    override fun saveResult(duelResult: DuelResult) {
        // Runs the insert directly and returns nothing, unlike the Rx-returning methods here.
        dao.insertResult(duelResultEntityToObject.convert(duelResult))
    }

    override fun sendResult(duelResult: DuelResult): Completable {
        // The game guid is passed alongside the converted body. After the error filter, a 404
        // reply completes the Completable, while a 500 reply still fails it.
        return api
            .submitDuelResult(
                duelResult.gameGuid,
                duelResultEntityToRequest.convert(duelResult)
            )
            .onErrorResumeNext(::toCompletableError)
    }

    override fun markSelectedAsSent(duelResult: DuelResult): Completable {
        // Only gameGuid is used to pick the row to mark.
        return dao.markResultSent(duelResult.gameGuid)
    }

    private fun toDuelResult(duelResult: DuelResult2): DuelResult {
        return duelResultEntityToObject.reverseConvert(duelResult)
    }

    private fun toDuelResults(results: List<DuelResult2>): List<DuelResult> {
        return duelResultEntityToObject.reverseList(results)
    }

    // HTTP 400 and 404 answers count as done; every other error is passed on.
    private fun toCompletableError(throwable: Throwable): CompletableSource {
        // Only HttpException errors are checked for an HTTP code; other failures pass through unchanged.
        return if (throwable is HttpException) {
            val httpCode = throwable.code()
            if (httpCode == HttpURLConnection.HTTP_BAD_REQUEST || httpCode == HttpURLConnection.HTTP_NOT_FOUND) {
                Completable.complete()
            } else {
                Completable.error(throwable)
            }
        } else {
            Completable.error(throwable)
        }
    }
}
