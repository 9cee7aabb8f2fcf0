/*
 * Holds the state of one duel screen and drives it through a SelectionHolder state machine whose
 * items emit DuelStep values on events for the view. A duel is entered either by startPresetDuel
 * (look up an opponent, then fetch a game) or by resumeDuel (existing game, opponent known). Both
 * land in the opponent-found state, from which startDuel leads to the ready countdown, the
 * question loop fed by submitAnswer, and the result state. The state classes in this package read
 * and write its package-private fields directly, and progress is pushed with
 * repository.submitAnswers on transitions.
 */
package com.oblezo.delivery.screens.duels;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelOpponent;
import com.oblezo.domain.entity.Profile;
import com.oblezo.domain.entity.cards.DuelCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.content.AuthManager;
import app.content.DuelRepository;

import app.ui.selection.SelectionHolder;

import app.util.OptionalValue;

import com.google.common.base.Preconditions;

import io.reactivex.Completable;
import io.reactivex.Observable;

import error2.DuelNotFoundError;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class DuelViewModel extends BasePresenter {

    final DuelRepository repository;
    private final AuthManager profileRepository;

    DuelCard card;
    DuelOpponent opponent;
    private int answeredCount;
    private boolean answerPending;
    Integer correctCount;
    Outcome result;
    Integer opponentScore;

    DuelGameItem gameItem;
    /**
     * The chosen answers are appended by submitAnswer, and the question state appends a timestamp
     * to answerTimes whenever it is left.
     */
    final List<DuelCard.DuelAnswer> answers = new ArrayList<>();
    final List<Long> answerTimes = new ArrayList<>();
    Long startTime;
    Long questionStartTime;
    /**
     * Time-limit subscription created when the ready state is left; it is kept apart from the
     * other disposables so the result state and onCleared can cancel it on their own.
     */
    Disposable timer;

    /**
     * A BehaviorSubject replays the latest step, so a view that subscribes late still sees the
     * current screen.
     */
    final BehaviorSubject<DuelStep> events = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> loading = BehaviorSubject.createDefault(true);
    private final PublishSubject<Throwable> errors = PublishSubject.create();
    final PublishSubject<Integer> toastMessages = PublishSubject.create();
    final SelectionHolder stateMachine = new SelectionHolder();
    /**
     * Set on the io scheduler once the final submit succeeds; onCleared checks it to avoid a
     * second final submit.
     */
    boolean resultSaved;

    final SelectionHolder.SelectionItem opponentFoundState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object payload) {
            super.onAttach(payload);
            events.onNext(DuelStep.OPPONENT_FOUND);
        }

        @Override
        public String toString() {
            return "stateOpponentFound";
        }
    };

    final SelectionHolder.SelectionItem lookupFailedState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object payload) {
            super.onAttach(payload);
            events.onNext(DuelStep.LOOKUP_FAILED);
        }

        @Override
        public String toString() {
            return "stateLookupFailed";
        }
    };

    private final SelectionHolder.SelectionItem duelAlreadyStartedState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object payload) {
            super.onAttach(payload);
            events.onNext(DuelStep.DUEL_ALREADY_STARTED);
        }

        @Override
        public String toString() {
            return "stateLookupFailed";
        }
    };

    private final SelectionHolder.SelectionItem notEnoughTimeState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object payload) {
            super.onAttach(payload);
            events.onNext(DuelStep.DUEL_NOT_ENOUGH_TIME);
        }

        @Override
        public String toString() {
            return "stateLookupFailed";
        }
    };

    /**
     * cardPreloaded marks the preset path and started marks the resume path; the ready state and
     * startDuel branch on them.
     */
    boolean cardPreloaded = false;
    private boolean started = false;


    final SelectionHolder.SelectionItem questionState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object payload) {
            super.onAttach(payload);
            events.onNext(DuelStep.DUEL_QUESTION);
        }

        // Each time the question state is left, the current time is recorded as an answer time and
        // the progress is submitted with the final flag false.
        @Override
        public void onDetach(SelectionHolder.SelectionItem next) {
            super.onDetach(next);
            Preconditions.checkNotNull(startTime);
            questionStartTime = System.currentTimeMillis();
            answerTimes.add(System.currentTimeMillis());
            addDisposable(repository.submitAnswers(gameItem, card, answers, startTime, questionStartTime, answerTimes, false)
                    .subscribeOn(Schedulers.io())
                    .subscribe());
        }

        @Override
        public String toString() {
            return "stateQuestion";
        }
    };

    private final SelectionHolder.SelectionItem opponentLookupState = new DuelOpponentLookupState(this);
    final SelectionHolder.SelectionItem resultState = new DuelResultState(this);
    private final SelectionHolder.SelectionItem isReadyState = new DuelIsReadyState(this);

    public DuelViewModel(DuelRepository repository, AuthManager profileRepository) {
        this.repository = repository;
        this.profileRepository = profileRepository;
    }

    private String getOpponentLastName() {
        if (gameItem != null) {
            return gameItem.getOpponentLastName();
        } else if (opponent != null) {
            return opponent.getLastName();
        }
        return "";
    }

    /**
     * Shuffles the answer order of every question in a clone, so the indexes passed to
     * submitAnswer refer to the shuffled order; null gives null.
     */
    private DuelCard shuffledCopy(DuelCard card) {
        if (card == null) {
            return null;
        }
        DuelCard shuffled = (DuelCard) card.clone();
        for (DuelCard.DuelQuestion question : shuffled.getItems()) {
            Collections.shuffle(question.getAnswers(), new Random());
        }
        return shuffled;
    }

    private String getOpponentFirstName() {
        if (gameItem != null) {
            return gameItem.getOpponentFirstName();
        } else if (opponent != null) {
            return opponent.getFirstName();
        }
        return "";
    }

    public String getOpponentAvatarUrl() {
        if (gameItem != null) {
            return gameItem.getOpponentImage();
        } else if (opponent != null) {
            return opponent.getAvatarUrl();
        }
        return null;
    }

    int getOpponentScore() {
        Preconditions.checkNotNull(opponentScore);
        return opponentScore;
    }

    public Outcome getResult() {
        Preconditions.checkNotNull(result);
        return result;
    }

    long getStartTime() {
        Preconditions.checkNotNull(startTime);
        return startTime;
    }

    long getTimeLimit() {
        Preconditions.checkNotNull(card);
        return card.getTimeLimit();
    }

    public Observable<Integer> getToastMessages() {
        return toastMessages;
    }

    int getCorrectCount() {
        if (correctCount == null) {
            return 0;
        }
        return correctCount;
    }

    public Observable<Boolean> getLoading() {
        return loading.hide();
    }

    /**
     * Ignored once any state is selected, so only the first call of resumeDuel or startPresetDuel
     * takes effect.
     */
    void resumeDuel(DuelGameItem gameItem) {
        if (stateMachine.hasSelection()) {
            return;
        }
        this.card = shuffledCopy(gameItem.getDuelCard());
        this.gameItem = gameItem;
        started = true;
        stateMachine.select(opponentFoundState);
    }

    void askQuestion() {
        // Only valid from the opponent-found state; otherwise an IllegalStateException names the
        // current state.
        if (!stateMachine.getSelected().equals(opponentFoundState)) {
            throw new IllegalStateException("DuelViewModel is in wrong state! " + stateMachine.getSelected().toString());
        }
        stateMachine.select(isReadyState);
    }

    void startPresetDuel(DuelCard card) {
        if (stateMachine.hasSelection()) {
            return;
        }
        this.card = shuffledCopy(card);
        cardPreloaded = true;
        stateMachine.select(opponentLookupState);
    }

    public Observable<OptionalValue<Profile>> getProfile() {
        return profileRepository.observeProfile();
    }

    /**
     * A preset duel (started false) begins the countdown directly. A resumed duel needs a gameItem
     * that canUserPlay; its game time is then updated on the server and checked again before the
     * countdown. A DuelNotFoundError maps to the already-started state, and other errors are
     * published on getErrors.
     */
    void startDuel() {
        if (!started) {
            askQuestion();
            return;
        }
        if (gameItem == null || !gameItem.canUserPlay()) {
            stateMachine.select(notEnoughTimeState);
            return;
        }
        addDisposable(repository.updateGameTime(gameItem.getGuid(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(__ -> loading.onNext(false))
                .doFinally(() -> loading.onNext(true))
                .subscribe(() -> {
                    if (gameItem.canUserPlay())
                        askQuestion();
                    else
                        stateMachine.select(notEnoughTimeState);
                }, e -> {
                    if (e instanceof DuelNotFoundError) {
                        stateMachine.select(duelAlreadyStartedState);
                    } else {
                        errors.onNext(e);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        Preconditions.checkNotNull(repository);
        // The times are set only once the countdown has begun, so a duel closed before that
        // submits nothing. If the result state's submit has not succeeded, the answers are sent
        // here with the final flag true.
        if (startTime != null && questionStartTime != null && !resultSaved) {
            addDisposable(repository.submitAnswers(gameItem, card, answers, startTime, questionStartTime, answerTimes, true)
                    .subscribeOn(Schedulers.io())
                    .subscribe());
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
        super.onCleared();
    }

    void submitAnswer(int answerIndex) {
        Preconditions.checkNotNull(card);
        Preconditions.checkState(stateMachine.getSelected().equals(questionState));
        // While the 2-second delay is pending, further taps are dropped so one question cannot be
        // answered twice. The index must lie within the current question's answers, or an
        // IndexOutOfBoundsException is thrown.
        if (answerPending) {
            return;
        }
        Preconditions.checkElementIndex(answerIndex, getCurrentQuestion().getAnswers().size());
        answerPending = true;

        answers.add(getCurrentQuestion().getAnswers().get(answerIndex));
        answeredCount++;

        addDisposable(Completable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    answerPending = false;
                    // With 5 questions, the fifth answer makes answeredCount 5 and leads to the
                    // result state; before that, the question state is reselected and
                    // getCurrentQuestion advances by answeredCount.
                    if (answeredCount == card.getItems().size()) {
                        stateMachine.select(resultState);
                    } else {
                        stateMachine.select(questionState);
                    }
                }));
    }

    List<Boolean> getAnswerResults() {
        ArrayList<Boolean> results = new ArrayList<>();
        for (DuelCard.DuelAnswer answer : answers) {
            results.add(answer.isCorrect());
        }
        return results;
    }

    DuelCard.DuelQuestion getCurrentQuestion() {
        Preconditions.checkNotNull(card);
        // answeredCount indexes the next unanswered question; after the last answer it equals the
        // item count, so it is out of range here.
        return card.getItems().get(answeredCount);
    }

    public DuelCard getCard() {
        Preconditions.checkNotNull(card);
        return card;
    }

    Observable<DuelStep> getEvents() {
        return events;
    }

    public Observable<Throwable> getErrors() {
        return errors.hide();
    }

    public String getOpponentDisplayName() {
        // Puts the first and last name on separate lines, each taken from the gameItem, else from
        // the opponent, else an empty string.
        return getOpponentFirstName() + "\n" + getOpponentLastName();
    }

    public enum DuelStep {
        OPPONENT_LOOKUP,
        OPPONENT_FOUND,
        LOOKUP_FAILED,
        DUEL_IS_READY,
        DUEL_QUESTION,
        DUEL_RESULT,
        DUEL_ALREADY_STARTED,
        DUEL_NOT_ENOUGH_TIME,
    }

    public enum Outcome {
        WON,
        LOSE,
        DRAW,
        COMPLETED
    }
}
