package app.duel.repository

import app.api.ApiService
import app.convert.ValueConverter
import app.duel.DuelResultDao
import app.duel.DuelResultObject
import com.oblezo.data.api.requests.RequestDuelResult
import com.oblezo.domain.entity.DuelResult
import qr.r_2
import un.b_2
import un.f_2
import un.j_2

/**
 * Local rows and outgoing requests use separate converters from DuelResult.
 */
class DuelRepositoryImpl(
    private val dao: DuelResultDao,
    private val duelResultEntityToObject: ValueConverter<DuelResult, DuelResultObject>,
    private val api: ApiService,
    private val duelResultEntityToRequest: ValueConverter<DuelResult, RequestDuelResult>,
) : DuelResultRepository {

    override fun getResult(gameId: String): j_2<DuelResult> {
        // Dao rows pass through the reverse direction of the entity-to-object converter.
        return dao.getResult(gameId).z(::toDuelResult)
    }

    override fun getAllResults(): j_2<List<DuelResult>> {
        return dao.getAllResults().z(::toDuelResults)
    }

    override fun saveResult(duelResult: DuelResult) {
        // Stores locally only; sending is done separately by sendResult.
        dao.insertResult(duelResultEntityToObject.convert(duelResult))
    }

    /**
     * Errors go through toCompletableError, so 400 and 404 answers complete normally.
     */
    override fun sendResult(duelResult: DuelResult): b_2 {
        return api
            .submitDuelResult(
                duelResult.gameGuid,
                duelResultEntityToRequest.convert(duelResult)
            )
            .D(::toCompletableError)
    }

    override fun markSelectedAsSent(duelResult: DuelResult): b_2 {
        // Marking is keyed by gameGuid alone.
        return dao.markSelectedAsSent(duelResult.gameGuid)
    }

    private fun toDuelResult(duelResult: DuelResultObject): DuelResult {
        return duelResultEntityToObject.reverseConvert(duelResult)
    }

    private fun toDuelResults(results: List<DuelResultObject>): List<DuelResult> {
        return duelResultEntityToObject.reverseList(results)
    }

    // HTTP 400 and 404 answers count as done; every other error is passed on.
    private fun toCompletableError(throwable: Throwable): f_2 {
        // Only r_2 errors are checked for an HTTP code; other failures pass through unchanged.
        return if (throwable is r_2) {
            val httpCode = throwable.a()
            if (httpCode == 400 || httpCode == 404) {
                b_2.i()
            } else {
                b_2.u(throwable)
            }
        } else {
            b_2.u(throwable)
        }
    }
}
