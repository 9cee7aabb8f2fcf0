/*
 * Builds the work for one card: contentRepository.b with the card's stage and trajectory ids is
 * chained through SaveTimestampedCard, SetLoadingState, ErrorHandlerAdapter and a callback that
 * sends Unit to the model's loading subject, with Schedulers.io() passed last.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.rxjava3.schedulers.Schedulers
import com.oblezo.domain.entity.cards.BasicCard

import io.reactivex.rxjava3.core.CompletableSource

internal class CardCompletionChain(
    private val model: TrajectoryViewModel,
    private val card: BasicCard
) : (Unit) -> CompletableSource {
    override fun invoke(it: Unit): CompletableSource =
        model.contentRepository.b(card.stageId, card.trajectoryId)
            .p(SaveTimestampedCard(model, card))
            .q(SetLoadingState(model))
            .o(ErrorHandlerAdapter(model.getLoadingSubject()))
            .m { model.getLoadingSubject().onValue(Unit) }
            .G(Schedulers.io())
}
