/*
 * Runs the countdown between finding an opponent and the first question. On attach, the preset
 * path first fetches the game for the card and the opponent, records both start times and submits
 * the empty answer list. Either path then emits DUEL_IS_READY and switches to the question state
 * after one second. When the state is left, it restarts the clocks, submits progress again and
 * starts the card's time-limit timer, which DuelResultState later disposes.
 */
package com.oblezo.delivery.screens.duels;

import java.util.concurrent.TimeUnit;

import app.ui.selection.SelectionHolder;

import com.google.common.base.Preconditions;

import refresh.RefreshException;

import ru.oblezo.skillcup.R;

import io.reactivex.Completable;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

class DuelIsReadyState extends SelectionHolder.SelectionItem {

    final DuelViewModel viewModel;

    DuelIsReadyState(DuelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private void startCountdown() {
        // cardPreloaded is set only by startPresetDuel; that path has an opponent from the lookup
        // but no game yet, so the game is fetched here before the countdown, while a resumed duel
        // already carries its gameItem.
        if (viewModel.cardPreloaded) {

            Preconditions.checkNotNull(viewModel.opponent);
            viewModel.addDisposable(viewModel.repository.getGameForCard(viewModel.card, viewModel.opponent.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameItem -> {
                                // Both start times are set to the same moment; the submit that
                                // follows passes false as its last flag, like every progress
                                // submit, whereas the result state passes true.
                                viewModel.gameItem = gameItem;
                                viewModel.startTime = viewModel.questionStartTime = System.currentTimeMillis();
                                viewModel.addDisposable(viewModel.repository.submitAnswers(viewModel.gameItem,
                                        viewModel.card,
                                        viewModel.answers,
                                        viewModel.startTime,
                                        viewModel.questionStartTime,
                                        viewModel.answerTimes,
                                        false)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(() -> {
                                        }, Throwable::printStackTrace));
                                viewModel.events.onNext(DuelViewModel.DuelStep.DUEL_IS_READY);
                                // One second after DUEL_IS_READY is emitted the machine moves to
                                // the question state; the tick is observed on the main thread,
                                // where the state machine is driven.
                                viewModel.addDisposable(
                                        Observable.timer(1, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(l1 -> viewModel.stateMachine.select(viewModel.questionState))
                                );
                            },
                            e -> {
                                e.printStackTrace();
                                // A RefreshException leaves the state unchanged; any other failure
                                // selects the lookup-failed state.
                                if (!(e instanceof RefreshException)) {
                                    viewModel.stateMachine.select(viewModel.lookupFailedState);
                                }
                            }
                    ));
        } else {
            viewModel.events.onNext(DuelViewModel.DuelStep.DUEL_IS_READY);
            viewModel.addDisposable(
                    Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l1 -> viewModel.stateMachine.select(viewModel.questionState))
            );
        }
    }

    @Override
    public void onAttach(Object payload) {
        super.onAttach(payload);
        startCountdown();
    }

    @Override
    public void onDetach(SelectionHolder.SelectionItem next) {
        super.onDetach(next);
        // Leaving this state restarts both clocks so the question phase, not the countdown, is
        // what gets timed.
        viewModel.startTime = viewModel.questionStartTime = System.currentTimeMillis();
        viewModel.addDisposable(viewModel.repository.submitAnswers(viewModel.gameItem,
                viewModel.card,
                viewModel.answers,
                viewModel.startTime,
                viewModel.questionStartTime,
                viewModel.answerTimes,
                false)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace));
        // ends the duel once the card's time limit runs out
        viewModel.timer = Completable.timer(viewModel.card.getTimeLimit(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // On expiry the user gets a toast and the result state is entered;
                    // DuelResultState disposes viewModel.timer on attach, so answering everything
                    // earlier cancels this.
                    viewModel.toastMessages.onNext(R.string.toast_timer_runs_out);
                    viewModel.stateMachine.select(viewModel.resultState);
                });
    }

    @Override
    public String toString() {
        return "stateIsReady";
    }
}
