package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.cards.BasicCard

import lm.d_2

internal class CardCompletionChain(
    private val model: TrajectoryViewModel,
    private val card: BasicCard
) : (Unit) -> d_2 {
    /**
     * Errors and the final value both go to the same loading subject.
     */
    override fun invoke(it: Unit): d_2 =
        model.contentRepository.b(card.stageId, card.trajectoryId)
            .p(SaveTimestampedCard(model, card))
            .q(SetLoadingState(model))
            .o(ErrorHandlerAdapter(model.getLoadingSubject()))
            .m { model.getLoadingSubject().onValue(Unit) }
            .G(mn.a_2.c())
}
