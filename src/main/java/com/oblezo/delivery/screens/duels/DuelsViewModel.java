/*
 * Runs one duel as a StateMachine whose handlers push Phase values into stateSubject for the
 * screen to observe. A duel starts in one of two ways. startWithCard goes through opponent lookup
 * to opponent found. startWithGameItem goes straight to opponent found. proceedToReady then moves
 * to the ready state, which either loads a game item or just emits DUEL_IS_READY before entering
 * the question state. submitAnswer records each answer, and nextState either re-enters the
 * question state for the next item or enters the result state; onTimeout, wired to the card's time
 * limit, also enters the result state. Progress, with answers and timestamps, is saved through the
 * DuelsInteractor during play, on the result, and on clearing unless markFinished has run.
 */
package com.oblezo.delivery.screens.duels;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelOpponent;
import com.oblezo.domain.entity.cards.DuelCard;

import errors.SilentException;

import interactors.DuelsInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lm.n_2;

import logging.Logger;

import ru.oblezo.skillcup.R;

import statemachine.StateMachine;

public class DuelsViewModel extends SkillcupViewModel {

    public enum Outcome {WON, LOSE, DRAW, COMPLETED}

    public enum Phase {
        OPPONENT_LOOKUP,
        OPPONENT_FOUND,
        LOOKUP_FAILED,
        DUEL_IS_READY,
        DUEL_QUESTION,
        DUEL_RESULT
    }

    private DuelCard card;
    /**
     * Index of the question being shown. submitAnswer advances it right after recording an answer,
     * and nextState compares it with the item count to decide whether the duel is over.
     */
    private int questionIndex;
    private DuelsInteractor gameService;
    // Available to call after OPPONENT_FOUND
    private DuelOpponent opponent;

    private DuelGameItem gameItem;
    private Long startTime;
    private Long lastAnswerTime;
    /**
     * Chosen answer objects in answer order. answerTimes below is appended in
     * questionState.onTransition, not in submitAnswer.
     */
    private final List<DuelCard.DuelAnswer> answers = new ArrayList<>();
    private final List<Long> answerTimes = new ArrayList<>();
    private Outcome outcome;
    private Integer correctCount;
    private Integer opponentScore;
    private pm.c_2 timer;
    /**
     * Set while an answer waits for nextState, so a second tap adds nothing. nextState clears it
     * before any other check.
     */
    private boolean answerPending;

    // Reactive stuff
    private final nn.a_2<Phase> stateSubject = nn.a_2.k1();
    private final nn.b_2<Integer> timerSubject = nn.b_2.k1();
    /**
     * Set only by markFinished after the result-state save. onCleared reads it to decide whether
     * it must save again.
     */
    private boolean finished;
    private final StateMachine stateMachine = new StateMachine();
    private final StateMachine.StateHandler opponentFoundState = new StateMachine.StateHandler() {
        @Override
        public void onEnter(Object payload) {
            super.onEnter(payload);
            stateSubject.c(Phase.OPPONENT_FOUND);
        }

        @Override
        public String toString() {
            return "stateOpponentFound";
        }
    };
    private final StateMachine.StateHandler lookupFailedState = new StateMachine.StateHandler() {
        @Override
        public void onEnter(Object payload) {
            super.onEnter(payload);
            stateSubject.c(Phase.LOOKUP_FAILED);
        }

        @Override
        public String toString() {
            return "stateLookupFailed";
        }
    };

    public DuelsViewModel(DuelsInteractor gameService) {
        this.gameService = gameService;
    }

    /**
     * cardPreset selects the ready-state path that loads a game item for the found opponent.
     * gameItemPreset makes canUserPlay depend on the preset item.
     */
    private boolean cardPreset = false;
    private boolean gameItemPreset = false;

    private final StateMachine.StateHandler questionState = new StateMachine.StateHandler() {
        @Override
        public void onEnter(Object payload) {
            super.onEnter(payload);
            stateSubject.c(Phase.DUEL_QUESTION);
        }

        @Override
        public void onTransition(StateMachine.StateHandler prevState) {
            super.onTransition(prevState);
            vh.m_2.k(startTime);
            // lastAnswerTime is stamped and a new answerTimes entry is added before the save, so
            // the stored progress includes this transition's time.
            lastAnswerTime = System.currentTimeMillis();
            answerTimes.add(System.currentTimeMillis());
            addDisposable(gameService.saveProgress(gameItem, card, answers, startTime, lastAnswerTime, answerTimes, false)
                    .G(mn.a_2.c()).C());

        }

        @Override
        public String toString() {
            return "stateQuestion";
        }
    };

    private final StateMachine.StateHandler opponentLookupState = new StateMachine.StateHandler() {
        void handleOpponent(DuelOpponent duelOpponent) {
            // The opponent is stored before the transition so that the name and avatar getters and
            // the ready state's game-item load can read it.
            opponent = duelOpponent;
            stateMachine.transitionTo(opponentFoundState);
        }

        void handleLookupError(Throwable throwable) {
            throwable.printStackTrace();

            // A SilentException is only printed and changes no phase, so the machine stays in the
            // lookup state.
            if (!(throwable instanceof SilentException)) {
                stateMachine.transitionTo(lookupFailedState);
            }
        }

        @Override
        public void onEnter(Object payload) {
            super.onEnter(payload);
            Logger.log(toString());
            stateSubject.c(Phase.OPPONENT_LOOKUP);

            // findOpponent reads card, so the card must be set before this state is entered, which
            // startWithCard does.
            addDisposable(gameService.findOpponent(card.getGuid()).J(mn.a_2.c()).A(om.a_2.a())
                    .H(this::handleOpponent, this::handleLookupError));
        }

        @Override
        public String toString() {
            return "stateOpponentLookup";
        }
    };

    private final StateMachine.StateHandler resultState = new StateMachine.StateHandler() {
        void calculateOutcome() {
            vh.m_2.k(gameItem);
            // correctCount is recounted from zero on each entry, so re-entering the result state
            // gives the same count.
            correctCount = 0;
            for (DuelCard.DuelAnswer answer : answers) {
                if (answer.isCorrect()) {
                    correctCount++;
                }
            }
            if (gameItem.getState().equals(DuelGameItem.State.IN_PROGRESS)) {
                outcome = Outcome.COMPLETED;
            }
            opponentScore = gameItem.getOpponentScore();

            // An item that is yours, or that has no result from the opponent yet, counts as
            // COMPLETED. Otherwise the correct answers are compared with the opponent score: 4
            // against 3 gives WON, 2 against 3 gives LOSE, and 3 against 3 gives DRAW.
            if (gameItem.isYours() || !gameItem.hasResultFromOpponent()) {

                outcome = Outcome.COMPLETED;


            } else if (correctCount > opponentScore) {
                outcome = Outcome.WON;

            } else if (correctCount < opponentScore) {
                outcome = Outcome.LOSE;

            } else {
                outcome = Outcome.DRAW;
            }
        }

        void markFinished() {
            finished = true;
        }

        @Override
        public void onEnter(Object payload) {
            super.onEnter(payload);
            // The time-limit timer is disposed and cleared before the outcome is computed, so
            // onCleared later finds no timer to dispose.
            if (timer != null) {
                timer.dispose();
                timer = null;
            }
            calculateOutcome();
            stateSubject.c(Phase.DUEL_RESULT);
            vh.m_2.k(startTime);
            lastAnswerTime = System.currentTimeMillis();
            // Unlike the saves made during play, this one passes true. markFinished is chained to
            // it so that onCleared skips its own final save.
            addDisposable(gameService.saveProgress(gameItem, card, answers, startTime, lastAnswerTime, answerTimes, true)
                    .G(mn.a_2.c())
                    .D(this::markFinished));

        }

        @Override
        public String toString() {
            return "stateResult";
        }
    };
    private final StateMachine.StateHandler readyState = new StateMachine.StateHandler() {
        // Posts the toast string resource on timerSubject and ends the duel, even if questions
        // remain unanswered.
        void onTimeout() {
            timerSubject.c(R.string.toast_timer_runs_out);
            stateMachine.transitionTo(resultState);
        }

        void doNothing() {
        }

        void onReadyTick(Long l) {
            stateMachine.transitionTo(questionState);
        }

        void onGameItemLoaded(DuelGameItem duelGameItem) {
            // Card path: the loaded item becomes gameItem, the clock starts now, and an initial
            // save is made before DUEL_IS_READY is emitted.
            gameItem = duelGameItem;
            startTime = lastAnswerTime = System.currentTimeMillis();
            addDisposable(gameService.saveProgress(gameItem, card, answers, startTime, lastAnswerTime, answerTimes, false)
                    .G(mn.a_2.c())
                    .E(this::doNothing, Throwable::printStackTrace));

            stateSubject.c(Phase.DUEL_IS_READY);

            addDisposable(n_2.b1(1, TimeUnit.SECONDS).P0(mn.a_2.c())
                    .K0(this::onReadyTick));
        }

        void onReadyError(Throwable throwable) {
            Logger.log("stateIsReady");
            throwable.printStackTrace();
            // As in the lookup state, only a non-silent error moves the machine, here also to
            // lookupFailedState.
            if (!(throwable instanceof SilentException)) {
                stateMachine.transitionTo(lookupFailedState);
            }
        }

        void onReadyDelayElapsed(long delay) {
            stateMachine.transitionTo(questionState);
        }

        void startReady() {

            pm.c_2 disposable;
            if (cardPreset) {
                // opponent comes from the lookup state, so this branch relies on the duel having
                // started through startWithCard.
                vh.m_2.k(opponent);
                disposable = gameService.loadDuelGameItem(card, opponent.getId())
                        .J(mn.a_2.c())
                        .A(om.a_2.a())
                        .H(this::onGameItemLoaded, this::onReadyError);
            } else {
                // Game-item path: the item is already loaded, so DUEL_IS_READY is emitted at once
                // and onReadyDelayElapsed moves on to the question state.
                stateSubject.c(Phase.DUEL_IS_READY);
                disposable = n_2.b1(1, TimeUnit.SECONDS)
                        .P0(mn.a_2.c())
                        .K0(this::onReadyDelayElapsed);
            }
            addDisposable(disposable);

        }

        @Override
        public void onEnter(Object payload) {
            super.onEnter(payload);
            startReady();
        }

        @Override
        public void onTransition(StateMachine.StateHandler prevState) {
            super.onTransition(prevState);
            startTime = lastAnswerTime = System.currentTimeMillis();
            addDisposable(gameService.saveProgress(gameItem, card, answers, startTime, lastAnswerTime, answerTimes, false)
                    .G(mn.a_2.c()).C());
            // The timer is kept in a field instead of going to addDisposable, so that resultState
            // and onCleared can dispose of it.
            timer = lm.b_2.H(card.getTimeLimit(), TimeUnit.MILLISECONDS).D(this::onTimeout);
        }

        @Override
        public String toString() {
            return "stateIsReady";
        }
    };

    private void nextState() {
        answerPending = false;
        // Calls that arrive after the machine has left the question state are ignored, for example
        // when a timeout has already ended the duel.
        if (!stateMachine.current().equals(questionState)) {
            return;
        }
        // With 5 items, the fifth answer makes questionIndex 5 and ends the duel; after each
        // earlier answer the question state is re-entered for the next item.
        if (questionIndex == card.getItems().size()) {
            stateMachine.transitionTo(resultState);
        } else {
            stateMachine.transitionTo(questionState);
        }
    }

    private DuelCard copyAndShuffle(DuelCard sourceCard) {
        // Shuffles the answers of every question in a clone of the source card. A null card in
        // gives null out.
        if (sourceCard == null) return null;
        DuelCard result = (DuelCard) sourceCard.clone();

        for (DuelCard.DuelQuestion q : result.getItems()) {
            Collections.shuffle(q.getAnswers(), new Random());
        }
        return result;
    }

    private String opponentFirstName() {
        // Prefers the loaded game item and falls back to the looked-up opponent, so one of the two
        // must be set before this is called.
        return gameItem != null ? gameItem.getOpponentFirstName() : opponent.getFirstName();
    }

    private String opponentLastName() {
        return gameItem != null ? gameItem.getOpponentLastName() : opponent.getLastName();
    }

    int getCorrectCount() {
        return correctCount == null ? 0 : correctCount;
    }

    /**
     * Game-item path: the card is taken from the item, and the lookup state is skipped.
     */
    void startWithGameItem(DuelGameItem gameItem) {
        vh.m_2.p(!stateMachine.isActive());
        card = copyAndShuffle(gameItem.getDuelCard());
        this.gameItem = gameItem;
        gameItemPreset = true;
        stateMachine.transitionTo(opponentFoundState);
    }

    void proceedToReady() {
        // Only valid right after the opponent is found; in any other state it throws, with that
        // state's toString in the message.
        if (stateMachine.current().equals(opponentFoundState)) {
            stateMachine.transitionTo(readyState);
        } else {
            throw new IllegalStateException("DuelViewModel is in wrong state! " + stateMachine.current().toString());
        }
    }

    /**
     * Card path: the shuffled copy is stored first, because opponentLookupState reads card as soon
     * as it is entered.
     */
    void startWithCard(DuelCard card) {
        vh.m_2.p(!stateMachine.isActive());
        this.card = copyAndShuffle(card);
        cardPreset = true;
        stateMachine.transitionTo(opponentLookupState);
    }

    void submitAnswer(int index) {
        vh.m_2.k(card);
        vh.m_2.p(stateMachine.current().equals(questionState));
        // A second call made before nextState runs is ignored.
        if (answerPending) {
            return;
        }
        vh.m_2.i(index, currentQuestion().getAnswers().size());
        // The answer is recorded before questionIndex moves, so currentQuestion still refers to
        // the question that was just answered.
        answers.add(currentQuestion().getAnswers().get(index));
        questionIndex++;
        answerPending = true;

        addDisposable(lm.b_2.H(2L, TimeUnit.SECONDS)
                .D(this::nextState));
    }

    /**
     * Проверка разрешения пользователю воспроизведения загруженного тренажера.
     *
     * @return если можно воспроизводить, то true, если нельзя, то false.
     */
    boolean canUserPlay() {
        // With no preset item the user may always play. With one, the item must be set and must
        // allow play.
        return !gameItemPreset || gameItem != null && gameItem.canUserPlay();
    }

    List<Boolean> getAnswerCorrectness() {

        // One flag per recorded answer, in answer order.
        List<Boolean> ret = new ArrayList<>();
        for (DuelCard.DuelAnswer a : answers) {
            ret.add(a.isCorrect());
        }
        return ret;

    }

    @Override
    protected void onCleared() {
        vh.m_2.k(gameService);
        // Saves a final result only if play has started, meaning both times are set, and the
        // result-state save has not yet reached markFinished.
        if (startTime != null && lastAnswerTime != null && !finished) {
            addDisposable(gameService.saveProgress(gameItem, card, answers, startTime, lastAnswerTime, answerTimes, true)
                    .G(mn.a_2.c()).C());
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
        super.onCleared();
    }

    DuelCard.DuelQuestion currentQuestion() {
        vh.m_2.k(card);
        // After the final answer questionIndex equals the item count, so this get is out of range
        // from then on.
        return card.getItems().get(questionIndex);
    }

    public DuelCard getCard() {
        vh.m_2.k(card);
        return card;
    }

    n_2<Phase> getStates() {
        return stateSubject;
    }

    public String getOpponentName() {
        // First and last name are joined by a newline.
        return opponentFirstName() + '\n' + opponentLastName();
    }

    public String getOpponentAvatarUrl() {
        return gameItem != null ? gameItem.getOpponentImage() : opponent.getAvatarUrl();
    }

    int getOpponentScore() {
        vh.m_2.k(opponentScore);
        return opponentScore;
    }

    public Outcome getOutcome() {
        vh.m_2.k(outcome);
        return outcome;
    }

    long getStartTime() {
        vh.m_2.k(startTime);
        return startTime;
    }

    long getTimeLimit() {
        vh.m_2.k(card);
        // The same value the ready state uses as its time limit in milliseconds.
        return card.getTimeLimit();
    }

    public n_2<Integer> getTimerTicks() {
        return timerSubject;
    }
}
