package app.audio;

import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.cards.AudioCard;

import app.delivery.events.c_2;

import un.p_2;

import yn.a_2;

public class AudioCardView extends BaseCardPresenter<AudioCard> {
    private float progress = 0;
    private long position = 0;
    private boolean playing = false;

    public void bindCard(AudioCard card, a_2 binding) {
        super.bind(card, binding);

    }

    /**
     * The cast truncates toward zero, so a progress of 99.7 reports as 99.
     */
    int getProgress() {
        return (int) progress;
    }

    p_2<c_2> loadItems(int cardPosition) {
        return cardInteractor.getItems(cardPosition);
    }
}
