/*
 * Converts a domain DuelGameItem to the DuelGame record and back, copying identifiers, dates,
 * opponent name parts and image, both scores, and the result and acceptance flags in constructor
 * order. The state enum is stored as its ordinal int, so both directions depend on
 * DuelGameItem.State keeping the same constant order.
 */
package com.oblezo.data.converters.duels;

import app.convert.ValueConverter;
import app.duel.DuelGame;
import com.oblezo.domain.entity.DuelGameItem;

public class DuelGameItemConverter extends ValueConverter<DuelGameItem, DuelGame> {
    @Override
    public DuelGame convert(DuelGameItem duelGameItem) {
        // getState() must be non-null, since calling ordinal() on null throws
        // NullPointerException.
        return new DuelGame(
                duelGameItem.getGuid(),
                duelGameItem.getDuelId(),
                duelGameItem.getDuelName(),
                duelGameItem.getState().ordinal(),
                duelGameItem.getCreatedAt(),
                duelGameItem.getExpiredAt(),
                duelGameItem.isYours(),
                duelGameItem.getOpponentFirstName(),
                duelGameItem.getOpponentMiddleName(),
                duelGameItem.getOpponentLastName(),
                duelGameItem.getOpponentImage(),
                duelGameItem.getYourScore(),
                duelGameItem.getOpponentScore(),
                duelGameItem.hasResultFromYou(),
                duelGameItem.hasResultFromOpponent(),
                duelGameItem.isAccepted()
        );
    }

    @Override
    public DuelGameItem reverseConvert(DuelGame duelGame) {
        // values()[n] picks the constant at position n, so 0 gives the first declared state; a
        // stored value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return new DuelGameItem(
                duelGame.getGuid(),
                duelGame.getDuelGuid(),
                duelGame.getDuelName(),
                DuelGameItem.State.values()[duelGame.getState()],
                duelGame.getCreatedAt(),
                duelGame.getExpiredAt(),
                duelGame.getIsYours(),
                duelGame.getOpponentFirstname(),
                duelGame.getOpponentMiddlename(),
                duelGame.getOpponentLastname(),
                duelGame.getOpponentImage(),
                duelGame.getYourScore(),
                duelGame.getOpponentScore(),
                duelGame.getHasResultFromYou(),
                duelGame.getHasOpponentResult(),
                duelGame.getIsAccepted()
        );
    }
}
