/*
 * Holds the survey card's data streams and actions for RalbeNiaActivity. startSurvey binds the
 * card, saves an opened report and forwards the repository's comment statistics into a
 * BehaviorSubject, which getCommentStatistics exposes read-only. submitGrade saves graded and
 * completed reports and then marks the card complete. The other actions pass the card and source
 * to the inherited interactor.
 */
package com.oblezo.delivery.screens.survey;

import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.cards.RalbeNia;

import java.util.Objects;

import app.content.CardCommentRepository;
import app.content.FeedRepository;
import app.util2.CardUtilsKt;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public final class RalbeNiaViewModel extends BaseCardPresenter<RalbeNia> {

    private final FeedRepository feedInteractor;
    private final CardCommentRepository commentsRepository;
    /**
     * Created without an initial value, so subscribers get nothing until the first statistics item
     * and then the latest one on subscribe.
     */
    private final BehaviorSubject<CommentStatisticItem> commentsSubject;

    private Disposable subscription;

    public RalbeNiaViewModel(FeedRepository feedInteractor, CardCommentRepository commentsRepository) {
        super();
        this.feedInteractor = feedInteractor;
        this.commentsRepository = commentsRepository;

        this.commentsSubject = BehaviorSubject.create();
    }

    /**
     * hide() returns a plain Observable, so callers can't push items into the subject.
     */
    public final Observable<CommentStatisticItem> getCommentStatistics() {
        return this.commentsSubject.hide();
    }

    /**
     * Falls back to an empty stream when the card is null or the loader returns null.
     */
    public final Observable<Integer> getSurveyResults(RalbeNia card) {

        // A null card and a null loader result both become Observable.empty, which completes
        // without emitting a grade.
        Observable<Integer> resultTask = null;
        if (card != null)
            resultTask = feedInteractor.getSurveyProgress(card.getTaskId(),
                    card.getTrainingId(),
                card.getPostId(),
                    card);
        if(resultTask == null)
            resultTask = Observable.empty();

        return resultTask;
    }

    public final void shareSurvey(BaseActivity.NavigationDestination sourceType, RalbeNia card) {
        interactor.openReply(card, sourceType);
    }

    public final void openComments(BaseActivity.NavigationDestination sourceType, RalbeNia card) {
        interactor.openComments(card, sourceType);
    }

    public final void cancelTraining(){
        interactor.openProfileSettings();
    }

    /**
     * Graded and then completed reports are saved for the bound card with the current time before
     * markComplete; requireNonNull throws if no card was bound.
     */
    public final void submitGrade(int grade) {
            saveReport(reportFactory.createSurveyGraded(CardUtilsKt.toReportIdentityParams(Objects.requireNonNull(card)), System.currentTimeMillis(), false, grade));
            saveReport(reportFactory.createSurveyCompleted(CardUtilsKt.toReportIdentityParams(Objects.requireNonNull(card)), System.currentTimeMillis(), false));
        interactor.markComplete();
    }

    public void startSurvey(RalbeNia card, CompositeDisposable compositeDisposable) {
        bind(card, compositeDisposable);

            saveReport(reportFactory.createSurveyOpened(CardUtilsKt.toReportIdentityParams(Objects.requireNonNull(card)), System.currentTimeMillis(), false));

            // Disposing the previous stream first keeps repeated startSurvey calls from forwarding
            // two streams into the same subject.
            Disposable current = this.subscription;
            if (current != null) {
                current.dispose();
            }

            // Both subscription and delivery run on the io scheduler, so the subject emits off the
            // main thread.
            Flowable<CommentStatisticItem> commentStatistics = commentsRepository.getCardComments(card)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

            // Each item reaches the subject through CommentSubjectForwarder; an error goes only to
            // the logger and ends this stream, while the subject keeps its last value.
            addDisposable(subscription = commentStatistics.subscribe(new CommentSubjectForwarder(commentsSubject)::onNextItem, CommentErrorLogger.INSTANCE::logError));
    }
}
