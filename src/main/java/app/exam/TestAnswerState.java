/*
 * Wraps one TestAnswer with its display state and a flag for whether its question allows several
 * choices. It exposes that state through Android's Checkable, where checked means SELECTED. View
 * holders read getState to pick their styling. The state can change, while the answer and both
 * flags are fixed at construction.
 */
package app.exam;

import android.widget.Checkable;

import com.oblezo.domain.entity.cards.common.TestAnswer;

import java.util.Objects;

/**
 * состояние ответа
 */
public class TestAnswerState implements Checkable {

    /** Состояние ответа */
    public enum AnswerState {
        NONE, SELECTED, CORRECT, INCORRECT
    }

    private final boolean isText;

    private final TestAnswer answer;

    /**
     * Starts as NONE, so a new answer shows as unselected.
     */
    private AnswerState state = AnswerState.NONE;

    /** Истина, если тип вопроса с несколькими выбираемыми ответами */
    private final boolean isMultiChoose;

    public TestAnswerState(boolean isText, TestAnswer answer, boolean isMultiChoose) {
        this.isText = isText;
        this.answer = answer;
        this.isMultiChoose = isMultiChoose;
    }

    public TestAnswer getAnswer() {
        return answer;
    }

    public void setState(AnswerState state) {
        this.state = state;
    }

    public AnswerState getState() {
        return state;
    }
    public boolean isMultiChoose() { return isMultiChoose; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestAnswerState that = (TestAnswerState) o;
        // State takes part in equality and hash, so an instance's hash changes whenever its state
        // changes. answer must be non-null here.
        return isText == that.isText &&
                isMultiChoose == that.isMultiChoose &&
                answer.equals(that.answer) &&
                state == that.state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isText, answer, isMultiChoose, state);
    }

    @Override
    public boolean isChecked() {
        return state.equals(AnswerState.SELECTED);
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchecking leaves CORRECT and INCORRECT as they are: setChecked(false) on CORRECT
        // returns early, while setChecked(true) on CORRECT makes it SELECTED.
        if (getState().equals(AnswerState.SELECTED) == checked) return;
        setState(checked ? AnswerState.SELECTED: AnswerState.NONE);
    }

    @Override
    public void toggle() {
        // Every state other than SELECTED, including CORRECT and INCORRECT, toggles to SELECTED.
        setState(getState().equals(AnswerState.SELECTED) ? AnswerState.NONE : AnswerState.SELECTED);
    }

    public String toString() {
        return "TestAnswerState{" +
                "isText=" + isText +
                ", answer=" + answer +
                ", state=" + state +
                ", isMultiChoose=" + isMultiChoose +
                '}';
    }

}
