/*
 * Presenter for an audio card: binding is handed to the base presenter, and audio state events for
 * a card position come from the inherited interactor.
 */
package app.audio;

import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.cards.AudioCard;

import app.delivery.events.AudioStateEvent;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

public class AudioCardView extends BaseCardPresenter<AudioCard> {
    private float progress = 0;
    private long position = 0;
    private boolean playing = false;

    public void bindCard(AudioCard card, CompositeDisposable binding) {
        super.bind(card, binding);

    }

    /**
     * The cast truncates the fraction, so 42.9 gives 42.
     */
    int getProgress() {
        return (int) progress;
    }

    Observable<AudioStateEvent> loadItems(int cardPosition) {
        return interactor.observeAudioStates(cardPosition);
    }
}
