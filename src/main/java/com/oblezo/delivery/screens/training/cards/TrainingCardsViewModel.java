/*
 * Drives a training's card screen. loadTraining stores the item, starts a card load and pushes the
 * item into a subject. The subject's distinct values feed progress saving, a completion flag and a
 * grade, and grade and completion are merged into a finish state that callers observe. Cards reach
 * the screen through a single live event. The remaining methods record reports, analytics and card
 * events tied to the current training item, and several fall back to null ids or skip work until
 * loadTraining has been called.
 */
package com.oblezo.delivery.screens.training.cards;

import android.util.Pair;

import audio.PlaybackState;

import com.oblezo.delivery.common.android.BaseCardActivity.SourceType;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.training.ValviNixItem;
import com.oblezo.domain.entity.training.TrainingItem;

import exceptions.NoDataException;

import interactor.FeedInteractor;
import app.content.TrainingInteractor;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.collections.CollectionsKt;

import livedata.SingleLiveEvent;

import timber.log.Timber;

import mappers.ReportMapper;

import reports.ReportsInteractor;

import training.TrainingFinishCardState;

public final class TrainingCardsViewModel extends SkillcupViewModel {

    private final TrainingInteractor trainingInteractor;
    /**
     * Latest training item sent to the pipelines below; distinctUntilChanged means re-sending an
     * equal item does not restart the progress, completion or grade lookups.
     */
    private final BehaviorSubject<TrainingItem> trainingItemSubject;
    private final Observable<TrainingItem> trainingItems;
    private final Completable progressCompletable;
    /**
     * Reset at the start of every card load, then given either the loaded cards or an error.
     */
    private final SingleLiveEvent<List<ValviNixItem>> cardsSubject = new SingleLiveEvent<>();
    private final Observable<Integer> gradeStates;
    private final BehaviorSubject<TrainingFinishCardState> finishStateSubject;
    private final Observable<TrainingFinishCardState> finishStates;
    private final Observable<Boolean> completionStates;
    private final FeedInteractor feedInteractor;
    private final ReportsInteractor reportsInteractor;
    private TrainingItem trainingItem;
    /**
     * The in-flight card load, kept so the next loadCards call can dispose it first.
     */
    private Disposable cardsDisposable;

    public TrainingCardsViewModel(
            FeedInteractor feedInteractor,
            TrainingInteractor trainingInteractor,
            ReportsInteractor reportsInteractor
    ) {
        this.feedInteractor = feedInteractor;
        this.trainingInteractor = trainingInteractor;
        this.reportsInteractor = reportsInteractor;
        this.trainingItemSubject = BehaviorSubject.create();
        this.trainingItems = trainingItemSubject.distinctUntilChanged();

        // switchMap drops the lookup for an older item once a newer one arrives; each percent is
        // tagged with the item's guid and task id, so 40 for item G becomes a TrainingProgress of
        // G, its task id and 40.
        Observable<TrainingProgress> progressItems = this.trainingItems.switchMap(training -> this.trainingInteractor.getProgressPercent(training.getTaskId(),
                training.getGuid(), training.getCards()).map(p -> new TrainingProgress(training.getGuid(), training.getTaskId(), p)).toObservable());
        // Each progress value is saved in turn; nothing runs until the subscription in this
        // constructor.
        this.progressCompletable = progressItems.flatMapCompletable(progress -> this.trainingInteractor.saveProgress(progress));

        // A training counts as complete only when the percent is exactly 100, so 99 yields false.
        this.completionStates = this.trainingItems.switchMap(item -> this.trainingInteractor.getProgressPercent(item.getTaskId(), item.getGuid(),
                item.getCards()).map(p -> p == 100).toObservable().subscribeOn(Schedulers.io()));
        this.gradeStates = this.trainingItems.switchMap(item -> this.trainingInteractor.getGrade(item.getTaskId(), item).subscribeOn(Schedulers.io()));

        // Starts with a default state so observers get a value before grade and completion have
        // both arrived.
        finishStateSubject = BehaviorSubject.createDefault(new TrainingFinishCardState());
        // hide keeps callers from reaching the subject itself, and repeated states that are equal
        // are not re-emitted.
        finishStates = finishStateSubject.distinctUntilChanged()
                .hide()
                .doOnEach(notification -> Timber.d("finishState: " + notification.getValue()))
                .doOnDispose(() -> Timber.d("finishState disposed: "));

        // Progress saving errors are ignored
        addDisposable(
                progressCompletable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(() -> {
                        }, error -> {
                        })
        );

        // combineLatest emits only after both grade and completion have produced a value, then
        // again on each new value of either. An error is logged and ends this stream, leaving the
        // last finish state in place.
        addDisposable(
                    Observable.combineLatest(gradeStates, completionStates,
                                    (Integer grade, Boolean isComplete) -> new TrainingFinishCardState(isComplete, grade))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(finishStateSubject::onNext, error -> Timber.e(error))
        );
    }

    /**
     * Saves the graded report before the completed one, then flushes; the current item is passed
     * even if it is null.
     */
    public void recordSurveyAnswer(String cardGuid, int value) {
        eventHubInteractor.saveReport(reportFactory.createSurveyGraded(ReportMapper.surveyData(trainingItem, cardGuid), System.currentTimeMillis(), false, value));
        eventHubInteractor.saveReport(reportFactory.createSurveyCompleted(ReportMapper.surveyData(trainingItem, cardGuid), System.currentTimeMillis(), false));
        eventHubInteractor.flush();
    }

    public Observable<PlaybackState> subscribeForAudioState(int audioHash) {
        return eventHubInteractor.subscribeForAudioState(audioHash);
    }

    public Observable<Integer> subscribeSurveyGrade(RalbeNia ralbeNia) {
        return feedInteractor.subscribeSurveyGrade(getCurrentTaskId(), trainingItem != null ? trainingItem.getGuid() : null,
                null, ralbeNia);
    }

    public SingleLiveEvent<List<ValviNixItem>> getCardsSubject() {
        return cardsSubject;
    }

    public Observable<TrainingFinishCardState> getFinishStates() {
        return finishStates;
    }

    /**
     * Unlike recordTrainingCompleted, this has no null check on the item and does not flush.
     */
    public void recordTrainingGraded(int grade) {
        eventHubInteractor.saveReport(reportFactory.createTrainingGraded(ReportMapper.trainingData(trainingItem), System.currentTimeMillis(), false, grade));

    }

    public void recordCardOpened(BasicCard basicCard, SourceType sourceType) {
        eventHubInteractor.logCardOpened(basicCard, sourceType);
    }

    public void recordCardDismissed(BasicCard basicCard, SourceType sourceType) {
        eventHubInteractor.logCardDismissed(basicCard, sourceType);
    }

    /**
     * The analytics event is sent only while a training is loaded, with its first category guid or
     * an empty string. The card-selected log runs either way, with null ids when nothing is
     * loaded.
     */
    public void openCard(BasicCard basicCard) {
        if (trainingItem != null) {
            List<String> categoryGuid = trainingItem.getCategoryGuid();
            String category = categoryGuid != null ? CollectionsKt.firstOrNull(categoryGuid) : null;
            trackEventWithParams("Open Training Card",
                    Pair.create("Open Training Card - Category", category != null ? category : ""),
                    Pair.create("Open Training Card - Name", basicCard.getGuid()),
                    Pair.create("Open Training Card - Source", SourceType.TRAINING.name())
            );
        }

        eventHubInteractor.logCardSelected(getCurrentTaskId(), trainingItem != null ? trainingItem.getGuid() : null,
                null, basicCard, SourceType.TRAINING);
    }

    /**
     * The field must be set before loadCards, which reads it; a null item fails on getLabel.
     */
    public void loadTraining(TrainingItem trainingItem) {
        this.trainingItem = trainingItem;
        trackEventWithParams("Loaded Screen", Pair.create("Loaded Screen - Title", "Training Cards " + trainingItem.getLabel()));
        loadCards();
        trainingItemSubject.onNext(trainingItem);
    }

    public void recordTrainingCompleted() {
        if (trainingItem != null) {
            eventHubInteractor.saveReport(reportFactory.createTrainingCompleted(ReportMapper.trainingData(trainingItem), System.currentTimeMillis(), false));
        }
    }

    /**
     * Does nothing until a training item has been loaded.
     */
    public void loadCards() {
        if (this.trainingItem != null) {
            // Disposing the previous load keeps a slower earlier request from overwriting the
            // cards of the current one.
            if (cardsDisposable != null) cardsDisposable.dispose();

            Completable updateCards = updateCards();

            // Steps run in order: update cards, fetch them for the item, then save the item, and
            // the final emission goes to the live event. The disposable is also registered with
            // the view model so it is cleared with it.
            addDisposable(cardsDisposable = updateCards
                    .doOnSubscribe(disposable -> cardsSubject.reset())
                    .andThen(reportsInteractor.getCards(trainingItem.getGuid(), getCurrentTaskId(), getCurrentTrajectoryId(), getCurrentProgressTimestamp()))
                    .andThen(trainingInteractor.saveTrainingItem(this.trainingItem))
                    .subscribeOn(Schedulers.io())
                    .subscribe(cards -> cardsSubject.setValue(cards), it -> {
                        // A NoDataException is dropped, so the live event stays in its reset
                        // state; every other error is passed on.
                        if (!(it instanceof NoDataException)) {
                            cardsSubject.setError(it);
                        }
                    }));
        }
    }

    private String getCurrentTaskId() {
        return trainingItem != null ? trainingItem.getTaskId() : null;
    }

    private Long getCurrentProgressTimestamp() {
        return trainingItem != null ? trainingItem.getProgressTimestamp() : null;
    }

    private String getCurrentTrajectoryId() {
        return trainingItem != null ? trainingItem.getTrajectoryId() : null;
    }

    private Completable updateCards() {
        // The field is copied into a local so the opened report uses the item this load started
        // with, even if loadTraining replaces the field before the update completes.
        TrainingItem trainingItem = this.trainingItem;
        return feedInteractor.updateCards(trainingItem.getCards())
                .doOnComplete(() -> eventHubInteractor.saveReport(reportFactory.createTrainingOpened(ReportMapper.trainingData(trainingItem), System.currentTimeMillis(), false)));
    }
}
