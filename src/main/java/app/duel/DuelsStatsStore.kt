/*
 * Persists duel statistics and exposes them as a Flowable stream.
 */
package app.duel

import io.reactivex.Flowable

interface DuelsStatsStore {

    /**
     * Clears before saving, so only the new stats remain.
     */
    fun replaceStats(duelsStatsObject: DuelsStatsObject) {
        clearStats()
        saveStats(duelsStatsObject)
    }

    fun saveStats(duelsStatsObject: DuelsStatsObject)

    fun observeStats(): Flowable<DuelsStatsObject>

    fun clearStats()
}
