/*
 * Finds an opponent for the duel card: on attach it emits OPPONENT_LOOKUP, requests an opponent by
 * the card's guid on the io scheduler, stores it on the shared view model and moves the state
 * machine to the opponent-found state.
 */
package com.oblezo.delivery.screens.duels;

import app.ui.selection.SelectionHolder;

import refresh.RefreshException;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

class DuelOpponentLookupState extends SelectionHolder.SelectionItem {
    final DuelViewModel viewModel;

    DuelOpponentLookupState(DuelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAttach(Object payload) {
        super.onAttach(payload);
        viewModel.events.onNext(DuelViewModel.DuelStep.OPPONENT_LOOKUP);
        viewModel.addDisposable(viewModel.repository.getOpponent(viewModel.card.getGuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        opponent -> {
                            viewModel.opponent = opponent;
                            viewModel.stateMachine.select(viewModel.opponentFoundState);
                        },
                        e -> {
                            e.printStackTrace();
                            // A RefreshException is only logged and the lookup state stays
                            // selected; any other error selects the lookup-failed state.
                            if (!(e instanceof RefreshException)) {
                                viewModel.stateMachine.select(viewModel.lookupFailedState);
                            }
                        }
                ));
    }

    @Override
    public String toString() {
        return "stateOpponentLookup";
    }
}
