/*
 * Serves duel games from two places. The Room DAO's queries are exposed as paging factories, with
 * every row mapped back to DuelGameItem through reverseList. The remote ApiService's responses are
 * converted by a DuelGameConverter built from the current token subject. Remote lists reach the
 * cache through saveGames or updateGames, which clear and insert inside one database transaction.
 * Starting a game translates one specific server error into DuelNotFoundError.
 */
package duel.repository

import app.auth3.AuthTokenStore
import com.oblezo.data.api.requests.DuelGameFilter
import com.oblezo.data.api.requests.RequestDuelsGamesFilter
import com.oblezo.data.api.requests.RequestNewDuelGame
import com.oblezo.data.api.requests.RequestStartDuelGame
import com.oblezo.data.api.responses.ResponsePageDuelGames
import com.oblezo.data.api.responses.ResponseStartDuelGameErrors
import com.oblezo.data.converters.duels.DuelGameConverter
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.DuelGameItem
import com.oblezo.domain.entity.DuelGamesPageHolder
import com.oblezo.domain.entity.cards.DuelCard
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.convert.ValueConverter
import app.duel.DuelGame
import app.duel.DuelGameDao
import error2.DuelNotFoundError
import retrofit2.HttpException
import app.api.ApiService
import androidx.paging.DataSource
import androidx.paging.PagingSource
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.util.concurrent.TimeUnit

class DuelGamesRepositoryImpl(
    private val database: SkillcupDatabase,
    private val dao: DuelGameDao,
    private val duelGameEntityToObject: ValueConverter<DuelGameItem, DuelGame>,
    private val api: ApiService,
    private val tokenProvider: AuthTokenStore,
    private val gson: Gson
) : DuelGameRepository {

    override fun getPagingSource(): DataSource.Factory<Int, DuelGameItem> =
        dao.getOwnOpenGames().mapByPage {
            duelGameEntityToObject.reverseList(it)
        }

    override fun refresh() = dao.deleteOwnOpenGames()

    override fun getRemotePagingSource(): DataSource.Factory<Int, DuelGameItem> =
        dao.getCompletedGames().mapByPage {
            duelGameEntityToObject.reverseList(it)
        }

    override fun invalidate() = dao.deleteUnacceptedOpponentGames()

    override fun clear() = dao.deleteCompletedGames()

    override fun insertGame(duelGameItem: DuelGameItem) = dao.markResultFromYou(duelGameItem.guid)

    override fun countGames(time: Long): Single<Int> = dao.countActiveGames(time)

    override fun updateGames(
        games: List<DuelGameItem>,
        clear: () -> Unit // This callback is needed to guarantee atomic clear of games cache
    ) {
        // Running the caller's clear and the insert in one transaction means readers of the cached
        // lists see either the old rows or the new ones, never an emptied table in between.
        database.runInTransaction {
            clearAndSave(clear, games)
        }
    }

    private fun clearAndSave(clear: () -> Unit, games: List<DuelGameItem>) {
        clear.invoke()

        // An empty list still runs clear, so the cache ends up empty; only insertAll is skipped.
        if (games.isNotEmpty()) {
            dao.insertAll(duelGameEntityToObject.convertList(games))
        }
    }

    /**
     * fromRunnable defers the transactional write until subscription and reports any exception
     * from clear or insert as onError.
     */
    override fun saveGames(games: List<DuelGameItem>, clear: () -> Unit): Completable =
        Completable.fromRunnable {
            saveGamesAndClear(games, clear)
        }

    private fun saveGamesAndClear(games: List<DuelGameItem>, clear: () -> Unit) =
        updateGames(games, clear)

    /**
     * Offset and limit are sent as null, and the guid list travels inside the JSON filter string.
     */
    override fun fetchGamesByIds(gamesGuids: List<String>): Single<List<DuelGameItem>> =
        api.getDuelGames(
            null,
            null,
            gson.toJson(RequestDuelsGamesFilter(gamesGuids, false))
        ).map {
            // The !! throws when the token store has no subject; inside map that exception reaches
            // subscribers as an error.
            DuelGameConverter(tokenProvider.getSubject()!!).convertList(it.data)
        }

    override fun saveProgress(gameId: String, time: Long): Completable =
        api.startDuelGame(gameId, RequestStartDuelGame(TimeUnit.MILLISECONDS.toSeconds(time)))
            .onErrorResumeNext { mapStartError(it) }

    /**
     * Only an HttpException whose body parses and whose error field contains game_already_started
     * becomes DuelNotFoundError; a missing body, malformed JSON or any other throwable resumes
     * with the original error.
     */
    private fun mapStartError(throwable: Throwable): CompletableSource? {
        if (throwable is HttpException) {
            // Reading the body with string() consumes it, so it can be parsed only from this local
            // value.
            val errorBodyContent = throwable.response()?.errorBody()?.string()
                ?: return Completable.error(throwable)

            try {
                val errors = gson.fromJson(
                    errorBodyContent,
                    ResponseStartDuelGameErrors::class.java
                ).error
                if (errors != null && errors.contains("game_already_started")) {
                    return Completable.error(DuelNotFoundError())
                }
            } catch (jsonSyntaxException: JsonSyntaxException) {
                // Unparseable error body: fall back to the original error
            }
        }

        return Completable.error(throwable)
    }

    override fun fetchPage(
        offset: Int,
        limit: Int,
        filter: DuelGameFilter
    ): Single<DuelGamesPageHolder> =
        api.getDuelGames(offset, limit, gson.toJson(filter))
            .compose(pageTransformer())

    override fun createGame(duelCard: DuelCard, opponentUid: String): Single<DuelGameItem> =
        api.createDuelGame(duelCard.guid, RequestNewDuelGame(opponentUid))
            .map {
                DuelGameConverter(tokenProvider.getSubject()!!).convert(it)
            }

    /**
     * asPagingSourceFactory adapts the DataSource.Factory to the function form that a Paging 3
     * Pager expects.
     */
    override fun pagingSource(): () -> PagingSource<Int, DuelGameItem> {
        return dao.getPendingGames()
            .mapByPage { duelGameEntityToObject.reverseList(it) }
            .asPagingSourceFactory()
    }

    /**
     * Keeps the response's count and offset and converts only the data list, so fetchPage returns
     * a page holder whose bookkeeping matches the server reply.
     */
    private fun pageTransformer() =
        SingleTransformer<ResponsePageDuelGames, DuelGamesPageHolder> {
            it.map { response ->
                DuelGamesPageHolder(
                    response.count,
                    response.offset,
                    DuelGameConverter(tokenProvider.getSubject()!!).convertList(response.data)
                )
            }
        }
}
