/*
 * Immutable value for one question's slot in the indicator row: not yet answered, answered
 * correctly, or answered incorrectly.
 */
package com.oblezo.delivery.screens.duels;

public class DuelQuestionIndicator {

    private final IndicatorState state;

    public DuelQuestionIndicator(IndicatorState state) {
        this.state = state;
    }

    public IndicatorState getState() {
        return state;
    }

    public enum IndicatorState {
        NOT_ANSWERED,
        CORRECT,
        INCORRECT
    }
}
