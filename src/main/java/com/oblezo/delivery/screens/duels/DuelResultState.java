/*
 * Ends a duel: on attach it cancels the time-limit timer, scores the answers against the opponent,
 * emits DUEL_RESULT and submits the answers with the final flag true. It sets resultSaved on
 * success so DuelViewModel.onCleared does not submit them again. The values it writes are read
 * back through the view model's getters.
 */
package com.oblezo.delivery.screens.duels;

import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.cards.DuelCard;

import app.ui.selection.SelectionHolder;

import com.google.common.base.Preconditions;

import io.reactivex.schedulers.Schedulers;

class DuelResultState extends SelectionHolder.SelectionItem {

    final DuelViewModel viewModel;

    DuelResultState(DuelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAttach(Object payload) {
        super.onAttach(payload);
        // The timer is still live when the last question is answered before the limit; disposing
        // it keeps it from selecting this state a second time.
        if (viewModel.timer != null) {
            viewModel.timer.dispose();
            viewModel.timer = null;
        }
        computeResult();
        viewModel.events.onNext(DuelViewModel.DuelStep.DUEL_RESULT);
        Preconditions.checkNotNull(viewModel.startTime);
        viewModel.questionStartTime = System.currentTimeMillis();
        viewModel.addDisposable(viewModel.repository.submitAnswers(viewModel.gameItem,
                viewModel.card,
                viewModel.answers,
                viewModel.startTime,
                viewModel.questionStartTime,
                viewModel.answerTimes,
                true)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> viewModel.resultSaved = true, throwable -> { }));
    }

    private void computeResult() {
        Preconditions.checkNotNull(viewModel.gameItem);
        viewModel.correctCount = 0;
        for (DuelCard.DuelAnswer answer : viewModel.answers) {
            if (answer.isCorrect()) {
                viewModel.correctCount += 1;
            }
        }
        if (viewModel.gameItem.getState().equals(DuelGameItem.State.IN_PROGRESS)) {
            viewModel.result = DuelViewModel.Outcome.COMPLETED;
        }
        viewModel.opponentScore = viewModel.gameItem.getOpponentScore();
        // Without a comparable opponent score (the game is the user's own, or the opponent has no
        // result yet) the outcome is COMPLETED. Otherwise, for example, 3 correct against an
        // opponent score of 2 gives WON, and 2 against 2 gives DRAW.
        if (viewModel.gameItem.isYours() || !viewModel.gameItem.hasResultFromOpponent()) {
            viewModel.result = DuelViewModel.Outcome.COMPLETED;
            return;
        }
        if (viewModel.correctCount > viewModel.opponentScore) {
            viewModel.result = DuelViewModel.Outcome.WON;
        } else if (viewModel.correctCount < viewModel.opponentScore) {
            viewModel.result = DuelViewModel.Outcome.LOSE;
        } else {
            viewModel.result = DuelViewModel.Outcome.DRAW;
        }
    }

    @Override
    public String toString() {
        return "stateResult";
    }
}
