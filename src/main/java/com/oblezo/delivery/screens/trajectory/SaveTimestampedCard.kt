/*
 * Passes the new timestamp, along with the card's stage and trajectory ids, to reportsInteractor.c
 * and returns that source.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.cards.BasicCard

import io.reactivex.rxjava3.core.CompletableSource

internal class SaveTimestampedCard(
    private val model: TrajectoryViewModel,
    private val card: BasicCard
) : (Long) -> CompletableSource {
    override fun invoke(newTimestamp: Long): CompletableSource =
        model.reportsInteractor.c(card.stageId, card.trajectoryId, newTimestamp)
}
