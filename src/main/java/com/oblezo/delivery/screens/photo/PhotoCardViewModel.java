/*
 * Presenter for a photo card. Opening binds the card and at once saves both an opened report and a
 * completed report with the same identity params; clearing hands the card back to the interactor.
 */
package com.oblezo.delivery.screens.photo;

import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.cards.PhotoCard;

import com.google.common.base.Preconditions;

import app.util2.CardUtilsKt;

import io.reactivex.disposables.CompositeDisposable;

public class PhotoCardViewModel extends BaseCardPresenter<PhotoCard> {

    public void openCard(PhotoCard card, CompositeDisposable bindDisposables) {
        bind(card, bindDisposables);
        saveReport(reportFactory.createPhotoOpened(CardUtilsKt.toReportIdentityParams(card), System.currentTimeMillis(), false));
        saveReport(reportFactory.createPhotoCompleted(CardUtilsKt.toReportIdentityParams(card), System.currentTimeMillis(), false));
    }

    @Override
    protected void onCleared() {
        // Both values must be set, so onCleared assumes openCard has run. A training card also
        // triggers showTaskComplete, and this happens before the current card is set.
        Preconditions.checkNotNull(this.card);
        Preconditions.checkNotNull(interactor);
        if (this.card.getTrainingId() != null) {
            interactor.showTaskComplete();
        }
        interactor.setCurrentCard(this.card);
        super.onCleared();
    }

}
