/*
 * Audio card view model. It forwards stopping playback and observing player state to
 * dataRepository, delegates initCard to bindCard with the caller's disposables, and reports
 * progress as an int for the "Close Card" event.
 */
package com.oblezo.delivery.screens.audio;

import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.AudioCard;

import rx.Observable;

import player.PlaybackState;

import disposables.CompositeDisposable;

public class AudioViewModel extends SkillCupCardViewModel<AudioCard> {

    private float progress = 0;
    private long lastUpdateMillis = 0L;
    private boolean isPlaying = false;

    int getProgress() {
        // The cast rounds toward zero, so a progress of 2.9 is reported as 2.
        return (int) progress;
    }

    void stopPlayback() {
        dataRepository.stopPlayback();
    }

    public void initCard(AudioCard card, CompositeDisposable disposable) {
        super.bindCard(card, disposable);
    }

    Observable<PlaybackState> observePlayerState(int stateId) {
        return dataRepository.observePlayerState(stateId);
    }
}
