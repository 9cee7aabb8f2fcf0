package com.oblezo.delivery.screens.photo;

import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.PhotoCard;

import pm.b_2;

import vh.m_2;

public class PhotoCardViewModel extends SkillCupCardViewModel<PhotoCard> {

    /**
     * Binds the card, then saves an opened and a completed report with the current time. Simply
     * opening a photo card therefore also records it as completed.
     */
    public void openCard(PhotoCard card, b_2 bindDisposables) {
        super.bindCard(card, bindDisposables);
        saveReport(reportFactory.createPhotoOpened(cardviews.CardIds.cardId(card), System.currentTimeMillis(), false));
        saveReport(reportFactory.createPhotoCompleted(cardviews.CardIds.cardId(card), System.currentTimeMillis(), false));
    }

    @Override
    protected void onCleared() {
        m_2.k(this.card);
        m_2.k(dataRepository);
        // Training cards also notify the repository that a training card closed, before the
        // general card-closed call.
        if (this.card.getTrainingId() != null) {
            dataRepository.onValviNixClosed();
        }
        dataRepository.onCardClosed(this.card);
        super.onCleared();
    }

}
