/*
 * View model for an open-question card. initCard binds the card through the base class, saves an
 * opened report and starts loading comment statistics into a subject that the activity observes.
 * openCard and closeCard log to the data repository.
 */
package com.oblezo.delivery.screens.openquestion;

import com.oblezo.delivery.common.android.BaseCardActivity.SourceType;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.cards.OpenQuestionCard;

import l6.CardIdentity;

import lm.Observable;

import mn.Schedulers;

import nn.a_2;

import pm.CompositeDisposable;
import pm.Disposable;

import u9.FeedInteractor;

public final class OpenQuestionViewModel extends SkillCupCardViewModel<OpenQuestionCard> {
    private final FeedInteractor feedInteractor;

    /**
     * Created once per view model, so observeComments returns the same stream across repeated
     * initCard calls.
     */
    private final a_2<CommentStatisticItem> commentsSubject = a_2.create();
    private Disposable commentsSubscription;

    public OpenQuestionViewModel(final FeedInteractor feedInteractor) {
        this.feedInteractor = feedInteractor;
    }

    public Observable<CommentStatisticItem> observeComments() {
        return commentsSubject.hide();
    }

    public void openCard(final SourceType sourceType, final OpenQuestionCard card) {
        dataRepository.logOpen(card, sourceType);
    }

    public void closeCard(final SourceType sourceType, final OpenQuestionCard card) {
        dataRepository.logClose(card, sourceType);
    }

    public void initCard(final OpenQuestionCard card, final CompositeDisposable disposables) {
        super.bindCard(card, disposables);

        // The opened report is saved only for a non-null card, stamped with the current time.
        if (card != null) {
            saveReport(reportFactory.createOpenQuestionOpened(
                    CardIdentity.of(card),
                    System.currentTimeMillis(),
                    false));
        }

        // A repeated initCard disposes the previous load, so a single statistics load feeds the
        // subject.
        if (commentsSubscription != null) commentsSubscription.dispose();

        // Each item passes through CommentStatisticsForwarder into commentsSubject, and errors go
        // to CommentStatisticsErrorLogger.
        commentsSubscription = feedInteractor.loadComments(card)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CommentStatisticsForwarder(commentsSubject)::invoke,
                        CommentStatisticsErrorLogger.INSTANCE::invoke);
        addDisposable(commentsSubscription);
    }
}
