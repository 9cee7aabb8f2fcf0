package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.cards.BasicCard

import lm.d_2

internal class SaveTimestampedCard(
    private val model: TrajectoryViewModel,
    private val card: BasicCard
) : (Long) -> d_2 {
    /**
     * Saves the new timestamp against the card's stage and trajectory ids.
     */
    override fun invoke(newTimestamp: Long): d_2 =
        model.reportsInteractor.c(card.stageId, card.trajectoryId, newTimestamp)
}
