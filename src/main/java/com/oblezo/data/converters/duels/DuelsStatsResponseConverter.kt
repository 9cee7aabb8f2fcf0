/*
 * Builds domain duel statistics from an API response item, copying every count directly except the
 * total number of games.
 */
package com.oblezo.data.converters.duels

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseDuelsStatsItem
import com.oblezo.domain.entity.DuelsStats

class DuelsStatsResponseConverter : ValueConverter<ResponseDuelsStatsItem, DuelsStats>() {

    override fun convert(input: ResponseDuelsStatsItem): DuelsStats {
        // gamesCount is derived rather than copied: completed plus outgoing, so 5 completed and 2
        // outgoing give 7. Incoming duels are kept in their own count and are not added to it.
        return DuelsStats(
            gamesCount = input.completedCount + input.outgoingCount,
            drawCount = input.drawCount,
            expiredCount = input.expiredCount,
            inProgressCount = input.inProgressCount,
            winCount = input.winCount,
            loseCount = input.loseCount,
            incomingCount = input.incomingCount
        )
    }

    override fun reverseConvert(output: DuelsStats): ResponseDuelsStatsItem {
        throw java.lang.RuntimeException("Not implemented!")
    }
}
