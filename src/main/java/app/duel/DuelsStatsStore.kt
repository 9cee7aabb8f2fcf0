package app.duel

import un.h_2

interface DuelsStatsStore {

    /**
     * Clears before saving, so the given stats replace the stored ones.
     */
    fun replaceStats(duelsStatsObject: DuelsStatsObject) {
        clearStats()
        saveStats(duelsStatsObject)
    }

    fun saveStats(duelsStatsObject: DuelsStatsObject)

    fun observeStats(): h_2<DuelsStatsObject>

    fun clearStats()
}
