/*
 * Drives a case card made of slide, question and feedback items through a SelectionHolder state
 * machine, and exposes the resulting screen state to the view as Rx streams. open stores the card,
 * subscribes to itemType and shows the first item. showItem emits the item's type, and that
 * subscription selects the matching state; past the last item it selects resultState, and before
 * the first it emits a reset signal. Each state's onAttach pushes values into the shared subjects,
 * while answers and feedback text arrive as events through notifySelected. Picks recorded by
 * questionState build up in answerHistory, which correctState, feedbackState and the completion
 * report read.
 */
package app.casecard;

import android.util.Pair;

import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.cards.CaseCard;
import com.oblezo.domain.entity.comments.CardComment;
import kotlin.collections.CollectionsKt;

import app.content.CardCommentRepository;
import app.test.ShuffleStrategy;
import app.ui.selection.SelectionHolder;
import app.util2.CardUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.common.base.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.oblezo.skillcup.R;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class CaseCardPresenter extends BaseCardPresenter<CaseCard> {

    /**
     * Every presenter built with the one-argument constructor shares this instance, so all of them
     * draw from one static Random.
     */
    private static final ShuffleStrategy<CaseCard.CaseAnswer> DEFAULT_SHUFFLER =
            new ShuffleStrategy<CaseCard.CaseAnswer>() {
                private final Random random = new Random();

                @Override
                public List<CaseCard.CaseAnswer> shuffle(List<? extends CaseCard.CaseAnswer> items) {
                    // Kotlin's shuffled returns a new list and leaves the input in its order, so
                    // the card's own answer list is not reordered.
                    return CollectionsKt.shuffled(items, random);
                }
            };

    /**
     * A BehaviorSubject replays its latest value, so a view that subscribes after a state's
     * onAttach still gets the current mode, texts and flags.
     */
    private final BehaviorSubject<ViewMode> viewMode = BehaviorSubject.create();
    private final BehaviorSubject<String> imageUrl = BehaviorSubject.create();
    private final BehaviorSubject<String> slideText = BehaviorSubject.create();
    private final BehaviorSubject<String> question = BehaviorSubject.create();
    private final BehaviorSubject<List<CaseCard.CaseAnswer>> answers = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> showAnswers = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> nextEnabled = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> controlsEnabled = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> hintVisible = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> clearEnabled = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> groupLoading = BehaviorSubject.create();
    private final BehaviorSubject<Pair<Integer, Integer>> progress = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> editable = BehaviorSubject.create();

    private final BehaviorSubject<CaseCard.CaseAnswer> correctAnswer = BehaviorSubject.create();
    private final BehaviorSubject<AnswerRecord> feedbackAnswer = BehaviorSubject.create();
    private final BehaviorSubject<List<CardComment>> comments = BehaviorSubject.create();
    /**
     * A PublishSubject delivers only to current subscribers. Toasts, reset and completion signals,
     * and item types emitted with no subscriber are lost.
     */
    private final PublishSubject<Integer> toastMessage = PublishSubject.create();
    private final PublishSubject<Object> resetTrigger = PublishSubject.create();
    private final PublishSubject<Object> completedTrigger = PublishSubject.create();
    private final PublishSubject<CaseCard.CaseItemType> itemType = PublishSubject.create();

    /**
     * Holds one record per question answered since the last reset, appended by questionState on
     * detach. correctState and feedbackState show the last entry, and its size is compared with
     * countQuestions to decide completion.
     */
    private final List<AnswerRecord> answerHistory = new ArrayList<>();

    private final CardCommentRepository repository;

    /**
     * May be null when passed to the two-argument constructor; questionState then keeps the
     * answers in card order.
     */
    private final ShuffleStrategy<CaseCard.CaseAnswer> answerShuffler;

    private List<CardComment> loadedComments = new ArrayList<>();
    /**
     * Starts true. It turns false once a comments load returns an empty page, and from then on
     * loadMoreComments requests nothing.
     */
    private final AtomicBoolean hasMoreComments = new AtomicBoolean(true);
    /**
     * Stays set while a feedback post is in flight, so sendFeedback drops repeat submissions.
     */
    private final AtomicBoolean sending = new AtomicBoolean(false);
    private final BehaviorSubject<SendState> state = BehaviorSubject.createDefault(SendState.IDLE);
    private boolean feedbackRequired = false;
    /**
     * groupState's onAttach sets it and only open clears it. When feedbackRequired is true, the
     * completion report waits for it.
     */
    private boolean groupAnswered = false;
    private boolean completed = false;
    /**
     * Indexes card.getItems() for the item on screen. previousItem and nextItem move it before
     * showItem checks bounds, so it can hold -1 or the item count.
     */
    private int itemIndex = 0;

    /**
     * Progress is (slide index, slide count), and the index counts only slides. For items [slide,
     * slide, question] at index 1, progress is (1, 2).
     */
    private final SelectionHolder.SelectionItem slideState = new SelectionHolder.SelectionItem() {

        private int countSlides() {
            int count = 0;

            for (CaseCard.CaseItem item : card.getItems()) {
                if (item instanceof CaseCard.CaseItemSlide) {
                    count++;
                }
            }
            return count;
        }

        private int slidePosition() {
            int count = 0;
            // Counts slides strictly before itemIndex, which makes the position zero-based among
            // slides.
            for (int i = 0; i < itemIndex; i++) {
                if (card.getItems().get(i) instanceof CaseCard.CaseItemSlide) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void onAttach(Object param) {
            super.onAttach(param);

            final CaseCard.CaseItem item = card.getItems().get(itemIndex);
            // Throws IllegalStateException when this state is selected for an item that is not a
            // slide.
            Preconditions.checkState(item.getType().equals(CaseCard.CaseItemType.SLIDE));
            final CaseCard.CaseItemSlide slide = (CaseCard.CaseItemSlide) item;
            viewMode.onNext(ViewMode.SLIDE);
            imageUrl.onNext(slide.getImage());
            slideText.onNext(slide.getText());
            progress.onNext(Pair.create(slidePosition(), countSlides()));
            // Next stays disabled on the very first item and is enabled on later slides.
            nextEnabled.onNext(itemIndex != 0);
            controlsEnabled.onNext(true);
        }

        @Override
        public void onDetach(SelectionHolder.SelectionItem item) {
            super.onDetach(item);
            hintVisible.onNext(false);
            nextEnabled.onNext(false);
        }
    };

    private final SelectionHolder.SelectionItem questionState = new SelectionHolder.SelectionItem() {

        private CaseCard.CaseAnswer answer;

        @Override
        public void onAttach(Object param) {
            super.onAttach(param);

            final CaseCard.CaseItem item = card.getItems().get(itemIndex);
            Preconditions.checkState(item.getType().equals(CaseCard.CaseItemType.QUESTION));
            final CaseCard.CaseItemQuestion question = (CaseCard.CaseItemQuestion) item;
            final List<CaseCard.CaseAnswer> answerList = question.getAnswers();
            // The order is drawn anew on every attach, so returning to a question shows its
            // answers in a new order.
            final List<CaseCard.CaseAnswer> shuffledAnswersList = answerShuffler != null ? answerShuffler.shuffle(answerList) : new ArrayList<>(answerList);
            viewMode.onNext(ViewMode.SELECT_ANSWER);
            CaseCardPresenter.this.question.onNext(question.getQuestion());
            answers.onNext(shuffledAnswersList);
            // Correctness marks stay hidden until correctState turns them on.
            showAnswers.onNext(false);
            controlsEnabled.onNext(false);
            editable.onNext(true);
            clearEnabled.onNext(true);
            nextEnabled.onNext(true);
        }

        @Override
        public void onUpdate(Object param) {
            super.onUpdate(param);
            // Only an AnswerEvent counts. Picking again overwrites the stored answer, so only the
            // final pick is recorded.
            if (param instanceof AnswerEvent) {
                answer = ((AnswerEvent) param).answer;
                controlsEnabled.onNext(true);
                nextEnabled.onNext(false);
            }
        }

        @Override
        public void onDetach(SelectionHolder.SelectionItem item) {
            super.onDetach(item);
            // Leaving for slideState, which previousItem can cause, discards the pick without
            // recording it. For any other state passed in an answer must have been chosen, or
            // checkNotNull throws NullPointerException.
            if (item != slideState) {
                Preconditions.checkNotNull(answer);
                clearEnabled.onNext(false);
                // The position is read from the answer at this moment and later goes into the
                // completion report.
                answerHistory.add(new AnswerRecord(answer, answer.getPosition()));
                answer = null;
            }
            nextEnabled.onNext(false);
        }
    };

    private final SelectionHolder.SelectionItem feedbackState = new SelectionHolder.SelectionItem() {

        @Override
        public void onAttach(Object param) {
            super.onAttach(param);
            // The view changes only when the current item really is a FEEDBACK item.
            if (getStepType().equals(CardStep.FEEDBACK)) {
                state.onNext(SendState.IDLE);
                viewMode.onNext(ViewMode.FEEDBACK);
                controlsEnabled.onNext(false);
                editable.onNext(false);
                // Shows the last recorded answer; with an empty history this get throws
                // IndexOutOfBoundsException.
                feedbackAnswer.onNext(answerHistory.get(answerHistory.size() - 1));
            }
        }

        @Override
        public void onUpdate(Object param) {
            if (param instanceof FeedbackEvent) {
                String feedback = ((FeedbackEvent) param).text;
                sendFeedback(feedback);
            }
        }

        @Override
        public void onDetach(SelectionHolder.SelectionItem item) {
            // Leaving feedback emits the completion signal, whatever state comes next.
            completedTrigger.onNext(new Object());
        }
    };

    private final SelectionHolder.SelectionItem correctState = new SelectionHolder.SelectionItem() {

        @Override
        public void onAttach(Object param) {
            super.onAttach(param);
            final CaseCard.CaseItem item = card.getItems().get(itemIndex);
            Preconditions.checkState(item.getType().equals(CaseCard.CaseItemType.QUESTION));
            final CaseCard.CaseItemQuestion question = (CaseCard.CaseItemQuestion) item;
            viewMode.onNext(ViewMode.CORRECT_ANSWER);
            CaseCardPresenter.this.question.onNext(question.getQuestion());
            // Reuses the list questionState emitted, so the answers keep the order shown when the
            // user picked. The card's own list is the fallback when nothing has been emitted yet.
            List<CaseCard.CaseAnswer> answerList = CaseCardPresenter.this.answers.getValue();
            answers.onNext(answerList == null ? question.getAnswers() : answerList);
            showAnswers.onNext(true);
            // Takes the answer from the record questionState appended on detach, so this state
            // needs a question step before it.
            correctAnswer.onNext(answerHistory.get(answerHistory.size() - 1).getAnswer());
            controlsEnabled.onNext(true);
            editable.onNext(false);
        }

        @Override
        public void onDetach(SelectionHolder.SelectionItem selectionItem) {
            super.onDetach(selectionItem);
        }
    };

    private final SelectionHolder.SelectionItem groupState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object param) {
            super.onAttach(param);
            // Set before the step check, so reaching this state counts as group-answered even when
            // the view is not switched.
            groupAnswered = true;
            if (getStepType().equals(CardStep.FEEDBACK)) {
                viewMode.onNext(ViewMode.GROUP_ANSWER);
                loadComments();
                controlsEnabled.onNext(true);
                groupLoading.onNext(true);
            }
        }

        @Override
        public void onDetach(SelectionHolder.SelectionItem item) {
            super.onDetach(item);
            groupLoading.onNext(false);
        }
    };

    private final SelectionHolder.SelectionItem resultState = new SelectionHolder.SelectionItem() {
        @Override
        public void onAttach(Object param) {
            super.onAttach(param);
            // Emits completion first, then tries the report, which is skipped until every question
            // has a record.
            completedTrigger.onNext(new Object());
            completeIfAllAnswered();
            viewMode.onNext(ViewMode.RESULT);
        }

        @Override
        public void onDetach(SelectionHolder.SelectionItem item) {
            super.onDetach(item);
        }
    };

    /**
     * Holds the selected state. nextItem compares against it to decide between a second step on
     * the same item and a move to the next item.
     */
    private final SelectionHolder stateMachine = new SelectionHolder();

    /**
     * Saves the completion report only when every QUESTION item has an answer and groupAnswered
     * is true whenever feedbackRequired is. The completed flag, checked under
     * the lock, allows one report per run until restart or showLastItem clears it. setCurrentCard
     * still runs every time the condition holds.
     */
    private void completeIfAllAnswered() {
        if (answerHistory.size() == countQuestions() && (groupAnswered || !feedbackRequired)) {
            // Collects each record's position in answer order: two questions answered with
            // positions 2 and then 0 give {2, 0}.
            int[] answers = new int[answerHistory.size()];
            for (int i = 0; i < answerHistory.size(); i++) {
                answers[i] = answerHistory.get(i).position;
            }

            // Locking on the presenter makes the check and the set of completed one step, so a
            // report is saved at most once per run.
            synchronized (this) {
                if (!completed) {
                    saveReport(reportFactory.createCaseCompleted(CardUtilsKt.toReportIdentityParams(card), System.currentTimeMillis(), false, answers));
                    completed = true;
                }
            }
            // Sits outside the lock and the completed check, so this repeats on every call that
            // meets the condition.
            interactor.setCurrentCard(card);
        }
    }

    /**
     * Clears answers and cached comments. The comments list is replaced, not cleared, so a list
     * already emitted to the view is not changed.
     */
    private void resetAnswers() {
        loadedComments = new ArrayList<>();
        showAnswers.onNext(false);
        answerHistory.clear();
    }

    /**
     * Maps the current item's type to a step. It needs a card (otherwise NullPointerException) and
     * at least one item (otherwise IllegalStateException).
     */
    private CardStep getStepType() {
        final CaseCard caseCard = Objects.requireNonNull(card);
        final List<CaseCard.CaseItem> items = caseCard.getItems();
        Preconditions.checkState(items.size() > 0);

        if (items.get(itemIndex).getType().equals(CaseCard.CaseItemType.FEEDBACK)) {
            return CardStep.FEEDBACK;
        }

        if (items.get(itemIndex).getType().equals(CaseCard.CaseItemType.QUESTION)) {
            return CardStep.NEXT_QUESTION;
        }

        if (items.get(itemIndex).getType().equals(CaseCard.CaseItemType.SLIDE)) {
            return CardStep.INTRO;
        }

        // Any item type other than the three checked above falls through to LAST_QUESTION.
        return CardStep.LAST_QUESTION;
    }

    /**
     * Counts QUESTION items, which is the number of answers completion requires; a card with no
     * questions completes with an empty history.
     */
    private int countQuestions() {
        int answers = 0;
        for (CaseCard.CaseItem item : card.getItems()) {
            if (item.getType().equals(CaseCard.CaseItemType.QUESTION)) {
                answers++;
            }
        }
        return answers;
    }

    private void sendFeedback(final String text) {
        // Only the call that flips the flag from false to true posts. Repeated submissions while a
        // post is in flight are dropped, not queued.
        if (sending.compareAndSet(false, true)) {
            // doOnSubscribe moves state to SENDING when the post starts. doFinally clears the
            // sending flag on success, error or disposal, so the next submission can go out.
            addDisposable(
                    repository.postComment(
                            card.getTaskId(),
                            card.getTrainingId(),
                            card.getPostId(),
                            card.getTrajectoryId(),
                            card.getStageId(),
                            card.getLessonId(),
                            card.getGuid(),
                            text
                    )
                            .doOnSubscribe(__ -> state.onNext(SendState.SENDING))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> sending.set(false))
                            .subscribe(
                                    () -> {
                                        state.onNext(SendState.SENT);
                                        // After a successful post, controls are enabled only when
                                        // the text was not empty.
                                        controlsEnabled.onNext(!text.isEmpty());
                                    },
                                    throwable -> state.onNext(SendState.ERROR)
                            )
            );
        }
    }

    /**
     * Bounds are checked here: a negative index emits the reset signal, an index past the last
     * item selects resultState, and any other index emits the item's type.
     */
    private void showItem(int itemIndex) {
        if (itemIndex < 0) {
            notifyReset();
            return;
        }

        if (itemIndex >= card.getItems().size()) {
            stateMachine.select(resultState);
            return;
        }

        CaseCard.CaseItem caseItem = card.getItems().get(itemIndex);
        // The state is not selected directly: open's subscription on itemType picks it, and types
        // other than SLIDE, QUESTION and FEEDBACK select nothing.
        this.itemType.onNext(caseItem.getType());
    }

    /**
     * Only feedbackState's onUpdate handles this event, and it starts the post.
     */
    void postFeedback(String text) {
        stateMachine.notifySelected(new FeedbackEvent(text));
    }

    void notifyReset() {
        resetTrigger.onNext(new Object());
    }

    Observable<List<CaseCard.CaseAnswer>> answersObservable() {
        return answers;
    }

    CaseCard getCaseCard() {
        return card;
    }

    int getItemIndex() {
        return itemIndex;
    }

    Observable<Object> resetObservable() {
        return resetTrigger;
    }

    Observable<ViewMode> viewModeObservable() {
        return viewMode;
    }

    Observable<List<CardComment>> commentsObservable() {
        return comments;
    }

    Observable<Object> completedObservable() {
        return completedTrigger;
    }

    Observable<String> imageObservable() {
        return imageUrl;
    }

    Observable<String> slideTextObservable() {
        return slideText;
    }

    Observable<CaseCard.CaseAnswer> correctAnswerObservable() {
        return correctAnswer;
    }

    Observable<CaseCardPresenter.AnswerRecord> feedbackAnswerObservable() {
        return feedbackAnswer;
    }

    Observable<String> questionObservable() {
        return question;
    }

    Observable<Boolean> showAnswersObservable() {
        return showAnswers;
    }

    Observable<Pair<Integer, Integer>> progressObservable() {
        return progress;
    }

    Observable<Integer> toastObservable() {
        return toastMessage;
    }

    Observable<Boolean> nextEnabledObservable() {
        return nextEnabled;
    }

    /**
     * ANDs isCorrect over every record: an empty history yields false, and [true, false] yields
     * false.
     */
    boolean allAnswersCorrect() {
        Boolean result = null;
        for (AnswerRecord answer : answerHistory) {
            if (result == null) {
                result = answer.answer.isCorrect();
            } else {
                result &= answer.answer.isCorrect();
            }
        }
        return result != null && result;
    }

    Observable<Boolean> editableObservable() {
        return editable;
    }

    Observable<Boolean> controlsObservable() {
        return controlsEnabled;
    }

    /**
     * state starts at IDLE, so a new subscriber first receives true.
     */
    Observable<Boolean> notSendingObservable() {
        return state.map(state -> state != SendState.SENDING);
    }

    Observable<SendState> errorObservable() {
        return state.filter(state -> state == SendState.ERROR);
    }

    /**
     * Completes on the first SENT, including a SENT that is already current when subscribing,
     * because state replays its latest value.
     */
    Maybe<SendState> sentObservable() {
        return state.filter(state -> state == SendState.SENT).firstElement();
    }

    Observable<Boolean> groupLoadingObservable() {
        return groupLoading;
    }

    Observable<Boolean> hintVisibleObservable() {
        return clearEnabled;
    }

    void loadComments() {
        // Replaces the cached list with the first page. A failure posts two toasts: the fetch-fail
        // one from doOnError, then the internet-fail one from the error consumer.
        addDisposable(
                repository.loadLastComments(card.getTrajectoryId(), card.getTaskId(), card.getTrainingId(), card.getGuid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(__ -> toastMessage.onNext(R.string.toast_fetch_fail))
                        .subscribe(comments -> {
                            loadedComments = comments;
                            // An empty first page turns off further paging.
                            hasMoreComments.set(!comments.isEmpty());
                            this.comments.onNext(loadedComments);
                        }, throwable -> {
                            toastMessage.onNext(R.string.toast_internet_fail);
                        })
        );
    }

    void loadMoreComments() {
        // Does nothing once a page has come back empty.
        if (hasMoreComments.get()) {
            Preconditions.checkNotNull(repository);
            Preconditions.checkNotNull(card);
            addDisposable(
                    repository.loadNextComments(card.getTrajectoryId(), card.getTaskId(), card.getTrainingId(), card.getGuid())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(__ -> toastMessage.onNext(R.string.toast_fetch_fail))
                            .subscribe(comments -> {
                                // Appends to the cached list and emits it again. A failure posts
                                // only the fetch-fail toast, and the empty error consumer keeps
                                // RxJava from treating the error as unhandled.
                                loadedComments.addAll(comments);
                                hasMoreComments.set(!comments.isEmpty());
                                this.comments.onNext(loadedComments);
                            }, throwable -> {
                            })
            );
        }
    }

    /**
     * Only questionState's onUpdate handles this event; it keeps the pick until the state is left.
     */
    void selectAnswer(CaseCard.CaseAnswer answer) {
        stateMachine.notifySelected(new AnswerEvent(answer));
    }

    void previousItem() {
        // From index 0 this leaves itemIndex at -1 and emits the reset signal instead of selecting
        // a state.
        showItem(--itemIndex);
    }

    void nextItem() {
        // A question item takes two presses: the first moves from questionState to correctState on
        // the same index, and only the second advances. A feedback item likewise goes to
        // groupState first.
        if (stateMachine.getSelected().equals(questionState)) {
            stateMachine.select(correctState);
            return;
        }

        if (stateMachine.getSelected().equals(feedbackState)) {
            stateMachine.select(groupState);
            return;
        }

        showItem(++itemIndex);
    }

    void restart() {
        // Clearing completed lets the next full run save another report.
        completed = false;
        resetAnswers();

        itemIndex = 0;
        showItem(itemIndex);
    }

    void showLastItem() {
        completed = false;
        resetAnswers();
        // With five items and feedback required, the index becomes 3; otherwise it becomes 4.
        if (feedbackRequired) {
            itemIndex = card.getItems().size() - 2;
        } else {
            itemIndex = card.getItems().size() - 1;
        }
        showItem(itemIndex);
    }

    void open(CaseCard card) {
        Preconditions.checkNotNull(repository);
        // Reset on every call, even when the card is already set and the rest is skipped.
        groupAnswered = false;
        // Only the first open takes effect; later calls keep the existing card, index and
        // subscription.
        if (this.card == null) {
            feedbackRequired = card.isRequiredFeedBack();
            this.card = card;
            itemIndex = 0;
            saveReport(reportFactory.createCaseOpened(CardUtilsKt.toReportIdentityParams(card), System.currentTimeMillis(), false));
            // The subscription is made before showItem because itemType is a PublishSubject and
            // would drop a type emitted with no subscriber.
            addDisposable(
                    itemType.subscribe(type -> {
                        if (type.equals(CaseCard.CaseItemType.SLIDE)) {
                            stateMachine.select(slideState);
                        }

                        if (type.equals(CaseCard.CaseItemType.QUESTION)) {
                            stateMachine.select(questionState);
                        }

                        if (type.equals(CaseCard.CaseItemType.FEEDBACK)) {
                            stateMachine.select(feedbackState);
                        }

                    })
            );
            showItem(itemIndex);
        }
    }

    /**
     * Pairs the chosen answer with the position it reported when recorded.
     */
    static class AnswerRecord {
        private final CaseCard.CaseAnswer answer;
        private final int position;

        public CaseCard.CaseAnswer getAnswer() {
            return answer;
        }

        private AnswerRecord(CaseCard.CaseAnswer answer, int position) {
            this.answer = answer;
            this.position = position;
        }
    }

    /**
     * Tracks a feedback post; state is reset to IDLE each time a feedback item is shown.
     */
    protected enum SendState {
        IDLE, SENDING, ERROR, SENT
    }

    public CaseCardPresenter(CardCommentRepository repository) {
        this(repository, DEFAULT_SHUFFLER);
    }

    /**
     * A null answerShuffler is allowed and keeps the card order.
     */
    public CaseCardPresenter(CardCommentRepository repository, ShuffleStrategy<CaseCard.CaseAnswer> answerShuffler) {
        this.repository = repository;
        this.answerShuffler = answerShuffler;
    }

    public enum ViewMode {
        SLIDE, SELECT_ANSWER, FEEDBACK, CORRECT_ANSWER, GROUP_ANSWER, RESULT,
    }

    private static class FeedbackEvent {
        private final String text;

        FeedbackEvent(String text) {
            this.text = text;
        }
    }

    private static class AnswerEvent {
        private final CaseCard.CaseAnswer answer;

        AnswerEvent(CaseCard.CaseAnswer answer) {
            this.answer = answer;
        }
    }

    /**
     * getStepType derives the step from the current item's type.
     */
    private enum CardStep {
        INTRO, NEXT_QUESTION, FEEDBACK, LAST_QUESTION
    }

    @Override
    protected void onDestroyEvent(androidx.lifecycle.LifecycleOwner source) {
        // Reads card without a null check, so open must have been called first; a non-null
        // training id also needs an injected interactor.
        if (card.getTrainingId() != null) {
            Preconditions.checkNotNull(interactor);
            interactor.showTaskComplete();
        }
        super.onDestroyEvent(source);
    }
}
