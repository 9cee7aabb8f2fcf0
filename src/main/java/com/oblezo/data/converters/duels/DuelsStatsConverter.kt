/*
 * Maps duel statistics field by field between the domain DuelsStats and DuelsStatsObject, in both
 * directions, with no change to any count, so converting one way and back gives equal counts. The
 * seven fields match by name on both sides, so a field added to one type must be added to both
 * mappings here.
 */
package com.oblezo.data.converters.duels

import app.convert.ValueConverter
import app.duel.DuelsStatsObject
import com.oblezo.domain.entity.DuelsStats

class DuelsStatsConverter : ValueConverter<DuelsStats, DuelsStatsObject>() {

    override fun convert(duelsStats: DuelsStats): DuelsStatsObject {
        return DuelsStatsObject(
            gamesCount = duelsStats.gamesCount,
            drawCount = duelsStats.drawCount,
            expiredCount = duelsStats.expiredCount,
            inProgressCount = duelsStats.inProgressCount,
            winCount = duelsStats.winCount,
            loseCount = duelsStats.loseCount,
            incomingCount = duelsStats.incomingCount
        )
    }

    override fun reverseConvert(duelsStatsObject: DuelsStatsObject): DuelsStats {
        return DuelsStats(
            gamesCount = duelsStatsObject.gamesCount,
            drawCount = duelsStatsObject.drawCount,
            expiredCount = duelsStatsObject.expiredCount,
            inProgressCount = duelsStatsObject.inProgressCount,
            winCount = duelsStatsObject.winCount,
            loseCount = duelsStatsObject.loseCount,
            incomingCount = duelsStatsObject.incomingCount
        )
    }
}
