/*
 * Maps a SCORM attempt to the event that opens its card. An attempt that is still processing gives
 * a warning event, and any other attempt gives a content event. Both events carry the card's link,
 * its composite id, the attempt id and the timestamp set at construction, so the two results
 * differ only in type.
 */
package com.oblezo.delivery.screens.scorm;

import com.oblezo.domain.entity.cards.ScormCard;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import u9.ScormAttemptsInteractor;

final class AttemptToOpenEvent extends Lambda<ScormCardViewModel.OpenEvent> implements Function1<ScormAttemptsInteractor.Attempt, ScormCardViewModel.OpenEvent> {

    final ScormCard card;
    /**
     * Copied unchanged into whichever event is built, and it may be null.
     */
    final Long timestampMin;

    AttemptToOpenEvent(ScormCard card, Long timestampMin) {
        super(1);
        this.card = card;
        this.timestampMin = timestampMin;
    }

    @Override
    public final ScormCardViewModel.OpenEvent invoke(ScormAttemptsInteractor.Attempt attempt) {
        Intrinsics.checkNotNullParameter(attempt, "attempt");
        return attempt.isProcessing() ? new ScormCardViewModel.OpenEvent.OpenWarningEvent(
                card.getLink(),
                l6.CardExtensions.compositeId(card),
                attempt.getId(),
                timestampMin
        ) : new ScormCardViewModel.OpenEvent.OpenContentEvent(
                card.getLink(),
                l6.CardExtensions.compositeId(card),
                attempt.getId(),
                timestampMin
        );
    }
}
