/*
 * Pairs one case answer with a mutable display state that the answer view holder switches on to
 * style the card.
 */
package app.casecard;

import com.oblezo.domain.entity.cards.CaseCard;

public class CaseAnswerItem {
    private final CaseCard.CaseAnswer answer;
    /**
     * New items start as NONE and are drawn unselected.
     */
    private AnswerState state = AnswerState.NONE;

    CaseAnswerItem(CaseCard.CaseAnswer answer) {
        this.answer = answer;
    }

    public CaseCard.CaseAnswer getAnswer() {
        return answer;
    }

    public AnswerState getState() {
        return state;
    }

    public void setState(AnswerState state) {
        this.state = state;
    }

    public enum AnswerState {
        NONE, SELECTED, CORRECT, INCORRECT
    }
}
