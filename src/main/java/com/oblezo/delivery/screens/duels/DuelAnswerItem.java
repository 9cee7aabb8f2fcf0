/*
 * One answer row in a duel question. It holds the fixed answer and a mutable selection state,
 * starting at NONE, which the view holders read to choose how the row looks.
 */
package com.oblezo.delivery.screens.duels;

import com.oblezo.domain.entity.cards.DuelCard;

public class DuelAnswerItem {

    private SelectionState state = SelectionState.NONE;
    private final boolean enabled;
    private final DuelCard.DuelAnswer answer;

    DuelAnswerItem(boolean enabled, DuelCard.DuelAnswer answer) {
        this.enabled = enabled;
        this.answer = answer;
    }

    public DuelCard.DuelAnswer getAnswer() {
        return answer;
    }

    public SelectionState getState() {
        return state;
    }

    public void setState(SelectionState state) {
        this.state = state;
    }

    public static enum SelectionState {
        NONE,
        SELECTED,
        ANSWERED
    }
}
