/*
 * Serves duel stats from a local store, from a network API and through a save call, converting
 * between stored objects, domain stats and API responses with the injected converters.
 */
package app.duels

import app.api.ApiService
import app.convert.ValueConverter
import app.duel.DuelsStatsObject
import app.duel.DuelsStatsStore
import com.oblezo.data.api.responses.ResponseDuelsStatsItem
import com.oblezo.domain.entity.DuelsStats
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class DuelsStatsRepository2(
    private val dao: DuelsStatsStore,
    private val responseConverter: ValueConverter<ResponseDuelsStatsItem, DuelsStats>,
    private val entityConverter: ValueConverter<DuelsStats, DuelsStatsObject>,
    private val api: ApiService
) : DuelsStatsRepository {
    /**
     * Each emission from the store is mapped back to domain stats by the entity converter's
     * reverse conversion.
     */
    override fun observeStats(): Flowable<DuelsStats> = dao.observeStats()
        .map(entityConverter::reverseConvert)

    /**
     * The replace runs only when the Completable is subscribed, not when this method is called.
     */
    override fun saveStats(duelsStats: DuelsStats): Completable = Completable.fromRunnable {
        dao.replaceStats(entityConverter.convert(duelsStats))
    }

    /**
     * Only the response's data field is converted, and nothing is saved here.
     */
    override fun fetchStats(): Single<DuelsStats> = api.getDuelsStats()
        .map { responseConverter.convert(it.data) }
}
