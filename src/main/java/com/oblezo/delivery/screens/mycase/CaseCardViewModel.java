/*
 * Drives a case card as a sequence of slides, questions and feedback items, exposing what the
 * screen should show through a set of per-topic subjects. open stores the card and subscribes
 * attachItemHandler to itemTypeSubject, so each showItem call picks the StateHandler for the item
 * at itemIndex and makes itemFlow transition to it. Each handler's onEnter reads that same
 * itemIndex and fills the subjects. nextItem and previousItem either move itemIndex or switch
 * between the two stages of one item: question then correct answer, or feedback then group answer.
 * Answers gathered in answerLog feed completeIfDone, which saves a completion report, and the
 * feedback item sends comments through caseApi.
 */
package com.oblezo.delivery.screens.mycase;

import android.util.Pair;

import state.StateMachine;
import state.StateMachine.StateHandler;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.CaseCard;
import com.oblezo.domain.entity.cards.CaseCard.CaseAnswer;
import com.oblezo.domain.entity.cards.CaseCard.CaseItem;
import com.oblezo.domain.entity.cards.CaseCard.CaseItemQuestion;
import com.oblezo.domain.entity.cards.CaseCard.CaseItemSlide;
import com.oblezo.domain.entity.cards.CaseCard.CaseItemType;
import com.oblezo.domain.entity.comments.CardComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import api.CaseApi;
import lm.j_2;
import lm.n_2;
import pm.c_2;
import report.CardReportInfo;
import rn.o_2;
import ru.oblezo.skillcup.R;
import shuffle.Shuffler;

public class CaseCardViewModel extends SkillCupCardViewModel<CaseCard> {

    /**
     * Used by the one-argument constructor; it is a single static instance, so all view models
     * built that way share its Random.
     */
    private static final Shuffler<CaseAnswer> defaultShuffler = new Shuffler<CaseAnswer>() {

        private final Random random = new Random();

        @Override
        public List<CaseAnswer> shuffle(List<? extends CaseAnswer> input) {
            return o_2.e(input, random);
        }
    };

    private final nn.a_2<Stage> stageSubject = nn.a_2.k1();
    private final nn.a_2<String> imageSubject = nn.a_2.k1();
    private final nn.a_2<String> slideTextSubject = nn.a_2.k1();
    private final nn.a_2<String> questionSubject = nn.a_2.k1();
    private final nn.a_2<List<CaseAnswer>> answersSubject = nn.a_2.k1();
    private final nn.a_2<Boolean> answerRevealed = nn.a_2.k1();
    private final nn.a_2<Boolean> backEnabled = nn.a_2.k1();
    private final nn.a_2<Boolean> nextEnabled = nn.a_2.k1();
    private final nn.a_2<Boolean> slideDone = nn.a_2.k1();
    private final nn.a_2<Boolean> questionActive = nn.a_2.k1();
    private final nn.a_2<Boolean> groupAnswerShown = nn.a_2.k1();
    private final nn.a_2<Pair<Integer, Integer>> progressSubject = nn.a_2.k1();
    private final nn.a_2<Boolean> questionOpen = nn.a_2.k1();

    private final nn.a_2<CaseAnswer> correctAnswerSubject = nn.a_2.k1();

    private final nn.a_2<AnswerRecord> feedbackSubject = nn.a_2.k1();
    private final nn.a_2<List<CardComment>> commentsSubject = nn.a_2.k1();
    /**
     * Carries string resource ids from R.string, set by the failure callbacks below.
     */
    private final nn.b_2<Integer> toastSubject = nn.b_2.k1();
    private final nn.b_2<Object> startReachedSubject = nn.b_2.k1();

    private final nn.b_2<Object> completionSubject = nn.b_2.k1();
    private final nn.b_2<CaseItemType> itemTypeSubject = nn.b_2.k1();
    /**
     * May be null when passed to the two-argument constructor; questionHandler then shows a copy
     * of the answers in their stored order.
     */
    private final Shuffler<CaseAnswer> answerShuffler;

    /**
     * Holds one record per question left forward, in item order; completeIfDone compares its size
     * with the question count and allCorrect folds over it.
     */
    private final List<AnswerRecord> answerLog = new ArrayList<>();

    private final CaseApi caseApi;
    private List<CardComment> comments = new ArrayList<>();
    /**
     * Starts true so the first loadMoreComments call goes ahead; it becomes false once a page of
     * comments arrives empty.
     */
    private final AtomicBoolean hasComments = new AtomicBoolean(true);

    /**
     * Lets only one sendAnswer call run at a time; it is set in postAnswerComment and cleared only
     * by clearSendInProgress.
     */
    private final AtomicBoolean sendInProgress = new AtomicBoolean(false);
    private final nn.a_2<SendState> sendStateSubject = nn.a_2.l1(SendState.IDLE);

    /**
     * feedbackRequired is copied from the card in open; feedbackReceived is set when the group
     * answer stage is entered and reset by open; completionSent limits the completion report to
     * one per run until restart or skipToEnd clears it.
     */
    private boolean feedbackRequired = false;
    private boolean feedbackReceived = false;
    private boolean completionSent = false;

    /**
     * Index into card.getItems() of the current item. Every handler's onEnter reads the item at
     * this index, so it must be moved before showItem is called.
     */
    private int itemIndex = 0;

    private final StateHandler slideHandler = new StateHandler() {

        // Counts all slides in the card and gives the second value of the progress pair.
        private int countSlides() {
            int count = 0;
            List<CaseItem> items = CaseCardViewModel.this.card.getItems();
            for (CaseItem i : items) if (i instanceof CaseItemSlide) count++;
            return count;
        }

        // Counts slides strictly before itemIndex, so the first slide gets 0.
        private int slidePosition() {
            int count = 0;
            List<CaseItem> items = CaseCardViewModel.this.card.getItems();
            for (int j = 0; j < itemIndex; j++) if (items.get(j) instanceof CaseItemSlide) count++;
            return count;
        }

        @Override
        public void onEnter(Object arg) {
            super.onEnter(arg);
            List<CaseItem> items = CaseCardViewModel.this.card.getItems();
            CaseItem item = items.get(itemIndex);
            // The type check result goes to vh.m_2.p before the cast below, which needs the item
            // to be a CaseItemSlide.
            vh.m_2.p(item.getType().equals(CaseItemType.SLIDE));
            CaseItemSlide slide = (CaseItemSlide) item;
            stageSubject.c(Stage.SLIDE);
            imageSubject.c(slide.getImage());
            slideTextSubject.c(slide.getText());
            // The first value counts only the slides before this one. For [slide, question, slide] at
            // index 2 this gives (1, 2).
            progressSubject.c(Pair.create(slidePosition(), countSlides()));
            // Back is off only at the first item, where previousItem would call showItem(-1) and
            // only notify that the start was reached.
            backEnabled.c(itemIndex != 0);
            nextEnabled.c(true);
        }

        @Override
        public void onExit(StateHandler to) {
            super.onExit(to);
            // Leaving a slide clears slideDone and back, so the next handler sets back from
            // scratch.
            slideDone.c(false);
            backEnabled.c(false);
        }
    };

    private final StateHandler questionHandler = new StateHandler() {

        // The answer chosen by the latest AnswerEvent; onExit turns it into an AnswerRecord and
        // then clears it.
        private CaseAnswer selected;

        @Override
        public void onEnter(Object arg) {
            super.onEnter(arg);
            List<CaseItem> items = CaseCardViewModel.this.card.getItems();
            CaseItem item = items.get(itemIndex);
            vh.m_2.p(item.getType().equals(CaseItemType.QUESTION));
            CaseItemQuestion question = (CaseItemQuestion) item;
            List<CaseAnswer> answers = question.getAnswers();
            // Shuffles on every entry, so returning to a question can show a new order.
            // answersSubject gets the list that correctAnswerHandler later reuses.
            if (answerShuffler != null) answers = answerShuffler.shuffle(answers);
            else answers = new ArrayList<>(answers);
            stageSubject.c(Stage.SELECT_ANSWER);
            questionSubject.c(question.getQuestion());
            answersSubject.c(answers);
            answerRevealed.c(false);
            // Next stays off until selectAnswer dispatches an AnswerEvent.
            nextEnabled.c(false);
            questionOpen.c(true);
            questionActive.c(true);
            backEnabled.c(true);
        }

        @Override
        public void onEvent(Object arg) {
            super.onEvent(arg);
            // Choosing an answer enables next and disables back, so after a choice the user can
            // only move on to the correct answer stage.
            if (arg instanceof AnswerEvent) {
                selected = ((AnswerEvent) arg).answer;
                nextEnabled.c(true);
                backEnabled.c(false);
            }
        }

        @Override
        public void onExit(StateHandler to) {
            super.onExit(to);
            // Going back to a slide records nothing. Any other target, such as
            // correctAnswerHandler reached from nextItem, records the choice with the answer's own
            // getPosition, not its index in the shuffled list.
            if (to != slideHandler) {
                vh.m_2.k(selected);
                questionActive.c(false);
                answerLog.add(new AnswerRecord(selected, selected.getPosition()));
                selected = null;
            }
            backEnabled.c(false);
        }
    };

    private final StateHandler feedbackHandler = new StateHandler() {
        @Override
        public void onEnter(Object arg) {
            super.onEnter(arg);
            // The subjects are set only while the current item's phase is FEEDBACK.
            // feedbackSubject shows the last answer record, so at least one question must be
            // recorded before a feedback item.
            if (currentPhase().equals(Phase.FEEDBACK)) {
                sendStateSubject.c(SendState.IDLE);
                stageSubject.c(Stage.FEEDBACK);
                nextEnabled.c(false);
                questionOpen.c(false);
                feedbackSubject.c(answerLog.get(answerLog.size() - 1));
            }
        }

        @Override
        public void onEvent(Object arg) {
            // Comments typed on the feedback item go through postAnswerComment; other events are
            // ignored here.
            if (arg instanceof CommentEvent) {
                String comment = ((CommentEvent) arg).text;
                postAnswerComment(comment);
            }
        }

        @Override
        public void onExit(StateHandler to) {
            // completionSubject also gets a value when the result stage is entered.
            completionSubject.c(new Object());
        }
    };

    private final StateHandler correctAnswerHandler = new StateHandler() {

        @Override
        public void onEnter(Object arg) {
            super.onEnter(arg);
            List<CaseItem> items = CaseCardViewModel.this.card.getItems();
            CaseItem item = items.get(itemIndex);
            vh.m_2.p(item.getType().equals(CaseItemType.QUESTION));
            CaseItemQuestion question = (CaseItemQuestion) item;
            stageSubject.c(Stage.CORRECT_ANSWER);
            questionSubject.c(question.getQuestion());
            // Reuses the order shown in questionHandler so the revealed answers match the list the
            // user chose from; falls back to the question's own order when answersSubject.m1()
            // gives null.
            List<CaseAnswer> answers = answersSubject.m1();
            if (answers == null) answers = question.getAnswers();
            answersSubject.c(answers);
            answerRevealed.c(true);
            // Receives the user's last recorded answer, which questionHandler.onExit added just
            // before this entry.
            correctAnswerSubject.c(answerLog.get(answerLog.size() - 1).getAnswer());
            nextEnabled.c(true);
            questionOpen.c(false);
        }

        @Override
        public void onExit(StateHandler to) {
            super.onExit(to);
        }
    };

    private final StateHandler groupAnswerHandler = new StateHandler() {

        @Override
        public void onEnter(Object arg) {
            super.onEnter(arg);
            // Set before the phase check, so any entry counts as received feedback for
            // completeIfDone.
            feedbackReceived = true;
            if (currentPhase().equals(Phase.FEEDBACK)) {
                stageSubject.c(Stage.GROUP_ANSWER);
                // Each entry calls loadComments, whose results go to onCommentsLoaded, which
                // replaces the list rather than appending to it.
                loadComments();
                nextEnabled.c(true);
                groupAnswerShown.c(true);
            }
        }

        @Override
        public void onExit(StateHandler to) {
            super.onExit(to);
            groupAnswerShown.c(false);
        }
    };

    private final StateHandler resultHandler = new StateHandler() {

        @Override
        public void onEnter(Object arg) {
            super.onEnter(arg);
            // completeIfDone runs before the RESULT stage is set, so the report, when due, is
            // saved before the screen shows the result.
            completionSubject.c(new Object());
            completeIfDone();
            stageSubject.c(Stage.RESULT);
        }

        @Override
        public void onExit(StateHandler to) {
            super.onExit(to);
        }
    };

    private final StateMachine itemFlow = new StateMachine();

    /**
     * Uses defaultShuffler for the answer order.
     */
    public CaseCardViewModel(CaseApi caseApi) {
        this(caseApi, defaultShuffler);
    }

    public CaseCardViewModel(CaseApi caseApi, Shuffler<CaseAnswer> shuffler) {
        this.caseApi = caseApi;
        answerShuffler = shuffler;
    }

    /**
     * Maps the type of the item at itemIndex to a Phase; any type other than FEEDBACK, QUESTION or
     * SLIDE maps to LAST_QUESTION. Requires an opened card with at least one item.
     */
    private Phase currentPhase() {
        Objects.requireNonNull(card);
        List<CaseItem> items = card.getItems();
        vh.m_2.p(items.size() > 0);
        if (items.get(itemIndex).getType().equals(CaseItemType.FEEDBACK))
            return Phase.FEEDBACK;
        else if (items.get(itemIndex).getType().equals(CaseItemType.QUESTION))
            return Phase.NEXT_QUESTION;
        else if (items.get(itemIndex).getType().equals(CaseItemType.SLIDE))
            return Phase.INTRO;
        else return Phase.LAST_QUESTION;
    }

    /**
     * Counts QUESTION items, the number of answer records that completion waits for.
     */
    private int countQuestions() {
        int count = 0;
        List<CaseItem> items = card.getItems();
        for (CaseItem i : items)
            if (i.getType().equals(CaseItemType.QUESTION))
                count++;
        return count;
    }

    /**
     * Called by restart and skipToEnd; it clears answers and comments but leaves feedbackReceived
     * as it was.
     */
    private void resetAnswers() {
        comments = new ArrayList<>();
        answerRevealed.c(false);
        answerLog.clear();
    }

    private void completeIfDone() {
        // Completion needs one record per QUESTION item, and `feedbackReceived` must be true when
        // `feedbackRequired` is. For example, 3 questions with required feedback complete only after
        // 3 records and after the group answer stage has been entered.
        if (answerLog.size() == countQuestions() && (feedbackReceived || !feedbackRequired)) {
            // Reports answer positions in the order the questions were answered, for example [2,
            // 0, 1].
            int[] answers = new int[answerLog.size()];
            for (int j = 0; j < answerLog.size(); j++)
                answers[j] = answerLog.get(j).position;

            // The completion report is saved only once until the card is restarted
            synchronized (this) {
                if (!completionSent) {
                    saveReport(CaseReports.createCaseCompleted(CardReportInfo.of(card), System.currentTimeMillis(), false, answers));
                    completionSent = true;
                }
            }

            // The card goes to dataRepository.updateCard on every qualifying call, even when the
            // report was already sent.
            dataRepository.updateCard(card);
        }
    }

    private enum Phase { INTRO, NEXT_QUESTION, FEEDBACK, LAST_QUESTION }

    /**
     * Feeds notSendingStream: it is true for IDLE, ERROR and SENT.
     */
    private static Boolean isNotSending(SendState state) {
        return state != SendState.SENDING;
    }

    protected enum SendState { IDLE, SENDING, ERROR, SENT }

    private static boolean isSent(SendState state) {
        return state == SendState.SENT;
    }

    private static boolean isSendError(SendState state) {
        return state == SendState.ERROR;
    }

    private void clearSendInProgress() {
        sendInProgress.set(false);
    }

    private void onNetworkFail(Throwable t) {
        toastSubject.c(R.string.toast_internet_fail);
    }

    private void onLoadFail(Throwable t) {
        toastSubject.c(R.string.toast_fetch_fail);
    }

    private void onSendError(Throwable t) {
        sendStateSubject.c(SendState.ERROR);
    }

    private void onSending(c_2 disposable) {
        sendStateSubject.c(SendState.SENDING);
    }

    /**
     * Next is enabled only for a non-empty comment; sending "" leaves it off.
     */
    private void onSent(String answer) {
        sendStateSubject.c(SendState.SENT);
        nextEnabled.c(!answer.isEmpty());
    }

    /**
     * Appends a page; an empty page sets hasComments to false, which stops later loadMoreComments
     * calls.
     */
    private void onMoreComments(List<CardComment> response) {
        comments.addAll(response);
        hasComments.set(!response.isEmpty());
        commentsSubject.c(comments);
    }

    private void onFetchFail(Throwable t) {
        toastSubject.c(R.string.toast_fetch_fail);
    }

    private void onCommentsLoaded(List<CardComment> response) {
        comments = response;
        hasComments.set(!comments.isEmpty());
        commentsSubject.c(comments);
    }

    private void postAnswerComment(String answer) {
        // A second call while a send is running does nothing, and its text is not queued.
        if (sendInProgress.compareAndSet(false, true)) {
            addDisposable(
                    caseApi.sendAnswer(card.getTaskId(), card.getTrainingId(), card.getPostId(),
                            card.getTrajectoryId(), card.getGuid(), answer)
                            .q(d -> onSending(d))
                            .G(mn.a_2.c())
                            .y(om.a_2.a())
                            .m(this::clearSendInProgress)
                            .E(() -> onSent(answer), t -> onSendError(t))
            );
        }
    }

    /**
     * Called by groupAnswerHandler when it enters on a FEEDBACK item.
     */
    void loadComments() {
        addDisposable(
                caseApi.getComments(card.getTrajectoryId(), card.getTaskId(), card.getTrainingId(), card.getGuid())
                        .P0(mn.a_2.c())
                        .v0(om.a_2.a())
                        .G(t -> onFetchFail(t))
                        .L0(r -> onCommentsLoaded(r), t -> onNetworkFail(t))
        );
    }

    void loadMoreComments() {
        if (hasComments.get()) {
            vh.m_2.k(caseApi);
            vh.m_2.k(card);
            addDisposable(
                    caseApi.getNextComments(card.getTrajectoryId(), card.getTaskId(), card.getTrainingId(), card.getGuid())
                            .P0(mn.a_2.c())
                            .v0(om.a_2.a())
                            .G(t -> onLoadFail(t))
                            .L0(r -> onMoreComments(r), t -> { })
            );
        }
    }

    void selectAnswer(CaseAnswer answer) {
        itemFlow.dispatch(new AnswerEvent(answer));
    }

    /**
     * Decrements first; from index 0 this calls showItem(-1), which only notifies
     * startReachedSubject.
     */
    void previousItem() {
        showItem(--itemIndex);
    }

    /**
     * Question and feedback items each have two stages at the same itemIndex. Next leaves the
     * index alone to reach the second stage and advances it from any other handler.
     */
    void nextItem() {
        if (itemFlow.getCurrent().equals(questionHandler))
            itemFlow.transitionTo(correctAnswerHandler);
        else if (itemFlow.getCurrent().equals(feedbackHandler))
            itemFlow.transitionTo(groupAnswerHandler);
        else showItem(++itemIndex);
    }

    /**
     * Clears completionSent so a second run can save another completion report.
     */
    void restart() {
        completionSent = false;
        resetAnswers();
        itemIndex = 0;
        showItem(itemIndex);
    }

    void skipToEnd() {
        completionSent = false;
        resetAnswers();
        // For 5 items this shows index 3 when feedback is required and index 4 otherwise.
        itemIndex = feedbackRequired ? card.getItems().size() - 2 : card.getItems().size() - 1;
        showItem(itemIndex);
    }

    private void showItem(int index) {
        if (index < 0) {
            notifyStartReached();
            return;
        }
        // Past the last item the result handler is entered. Otherwise the type goes to
        // itemTypeSubject and reaches attachItemHandler through the subscription made in open.
        if (index >= card.getItems().size()) itemFlow.transitionTo(resultHandler);
        else itemTypeSubject.c(card.getItems().get(index).getType());
    }

    /**
     * Only the first call, made with no card set, stores the card and starts the flow; later calls
     * only reset feedbackReceived.
     */
    void open(CaseCard c) {
        vh.m_2.k(caseApi);
        feedbackReceived = false;
        if (card == null) {
            feedbackRequired = c.isRequiredFeedBack();
            card = c;
            itemIndex = 0;
            saveReport(CaseReports.createCaseOpened(CardReportInfo.of(card), System.currentTimeMillis(), false));
            // Subscribed before showItem so the first item's type already reaches
            // attachItemHandler.
            addDisposable(
                    itemTypeSubject.K0(type -> attachItemHandler(type))
            );
            showItem(itemIndex);
        }
    }

    /**
     * Only SLIDE, QUESTION and FEEDBACK have handlers; any other type leaves itemFlow where it is.
     */
    private void attachItemHandler(CaseItemType type) {
        if (type.equals(CaseItemType.SLIDE)) itemFlow.transitionTo(slideHandler);
        if (type.equals(CaseItemType.QUESTION)) itemFlow.transitionTo(questionHandler);
        if (type.equals(CaseItemType.FEEDBACK)) itemFlow.transitionTo(feedbackHandler);
    }

    n_2<SendState> errorStream() {
        return sendStateSubject.P(ss -> isSendError(ss));
    }

    /**
     * Built from sendStateSubject with the isSent test, as errorStream uses isSendError.
     */
    j_2<SendState> sentStream() {
        return sendStateSubject.P(ss -> isSent(ss)).Q();
    }

    void submitComment(String comment) {
        itemFlow.dispatch(new CommentEvent(comment));
    }

    void notifyStartReached() {
        startReachedSubject.c(new Object());
    }

    n_2<List<CaseAnswer>> answersStream() {
        return answersSubject;
    }

    CaseCard getCard() {
        return card;
    }

    int getItemIndex() {
        return itemIndex;
    }

    n_2<Object> startReachedStream() {
        return startReachedSubject;
    }

    n_2<Stage> stageStream() {
        return stageSubject;
    }

    n_2<List<CardComment>> commentsStream() {
        return commentsSubject;
    }

    n_2<Object> completionStream() {
        return completionSubject;
    }

    n_2<String> imageStream() {
        return imageSubject;
    }

    n_2<String> slideTextStream() {
        return slideTextSubject;
    }

    n_2<CaseAnswer> correctAnswerStream() {
        return correctAnswerSubject;
    }

    n_2<AnswerRecord> feedbackStream() {
        return feedbackSubject;
    }

    n_2<String> questionStream() {
        return questionSubject;
    }

    n_2<Boolean> answerRevealedStream() {
        return answerRevealed;
    }

    n_2<Pair<Integer, Integer>> progressStream() {
        return progressSubject;
    }

    n_2<Integer> toastStream() {
        return toastSubject;
    }

    n_2<Boolean> backEnabledStream() {
        return backEnabled;
    }

    @Override
    protected void onCleared() {
        // The repository is released only for cards with a training id.
        if (card.getTrainingId() != null) {
            vh.m_2.k(dataRepository);
            dataRepository.release();
        }
        super.onCleared();
    }

    /**
     * ANDs isCorrect over all records and returns false when there are none. For answers [true,
     * false] it gives false.
     */
    boolean allCorrect() {
        Boolean res = null;
        for (AnswerRecord r : answerLog)
            res = res == null ? r.answer.isCorrect() : res & r.answer.isCorrect();
        return res != null && res;
    }

    n_2<Boolean> questionOpenStream() {
        return questionOpen;
    }

    n_2<Boolean> nextEnabledStream() {
        return nextEnabled;
    }

    n_2<Boolean> notSendingStream() {
        return sendStateSubject.q0(ss -> isNotSending(ss));
    }

    n_2<Boolean> groupAnswerShownStream() {
        return groupAnswerShown;
    }

    n_2<Boolean> questionActiveStream() {
        return questionActive;
    }

    public enum Stage {SLIDE, SELECT_ANSWER, FEEDBACK, CORRECT_ANSWER, GROUP_ANSWER, RESULT}

    /**
     * position comes from CaseAnswer.getPosition when a question is left and becomes one entry of
     * the completion report.
     */
    static class AnswerRecord {
        private final CaseAnswer answer;
        private final int position;

        private AnswerRecord(CaseAnswer answer, int position) {
            this.answer = answer;
            this.position = position;
        }

        public CaseAnswer getAnswer() {return answer;}
    }

    /**
     * Dispatched by selectAnswer; of the handlers here, only questionHandler checks for it.
     */
    private static class AnswerEvent {
        private final CaseAnswer answer;

        AnswerEvent(CaseAnswer answer) {
            this.answer = answer;
        }
    }

    /**
     * Dispatched by submitComment; of the handlers here, only feedbackHandler checks for it.
     */
    private static class CommentEvent {
        private final String text;

        CommentEvent(String text) {
            this.text = text;
        }
    }
}
