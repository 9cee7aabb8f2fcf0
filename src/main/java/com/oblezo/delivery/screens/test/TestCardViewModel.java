/*
 * Drives a test card screen: a TestStateMachine walks the card's questions, and its listener
 * callbacks hand the current stage, question, selection, check flag and progress to subjects the
 * screen observes. openCard binds the card once, saves an opened report, tracks an analytics
 * event, installs the listener and starts the machine. selectAnswer and resetAnswers forward user
 * input to the machine. On completion the results become a test-completed report, and onCleared
 * tracks a close event with score and elapsed time. getAnswerItems and getProgress derive view
 * rows from those subjects through the mapper classes.
 */
package com.oblezo.delivery.screens.test;

import android.util.Pair;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.TestCard;
import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;
import com.oblezo.domain.entity.cards.common.TestItemResult;
import com.oblezo.domain.entity.cards.common.TestItemResultV1;
import com.oblezo.domain.entity.cards.common.TestItemResultV1Multiselect;
import com.oblezo.domain.entity.cards.common.TestItemResultV2;
import com.oblezo.domain.entity.reports.ReportTestAnswer;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import eo.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import mappers.CardMappers;

import mo.SequencesKt;

import pm.CompositeDisposable;

import qn.NoWhenBranchMatchedException;
import qn.Triple;

import rn.CollectionsKt;
import rn.SetsKt;

import selection.SelectedAnswer;

import statemachine.StateMachine;

public final class TestCardViewModel extends SkillCupCardViewModel<TestCard> {
    private final nn.PublishSubject<String> answerTextSubject;
    /**
     * Answers the screen shows as picked. The listener replaces it on NO_SELECTED, PREPARED,
     * SELECTION and CHECKING states, and getAnswerItems reads it.
     */
    private final nn.BehaviorSubject<Set<TestAnswer>> selectedAnswersSubject;
    /**
     * Per-question states from the machine. They are given on progress changes and on each check,
     * and replaced once the test completes; getProgress derives ProgressItem lists from them.
     */
    private final nn.BehaviorSubject<List<QuestionState>> progressSubject;
    private final nn.BehaviorSubject<TestItemQuestion> questionSubject;
    private final nn.BehaviorSubject<Boolean> multiSelectSubject;
    private final nn.BehaviorSubject<Boolean> answerCheckedSubject;
    private final nn.BehaviorSubject<Stage> stageSubject;
    private final nn.BehaviorSubject<Boolean> selectionEnabledSubject;
    private final nn.BehaviorSubject<Boolean> answerEnabledSubject;
    private final nn.PublishSubject<String> titleSubject;
    private final nn.PublishSubject<Object> completeSubject;
    private final nn.PublishSubject<Object> toastSubject;
    private final nn.PublishSubject<Object> refreshSubject;
    /**
     * One machine per view model; openCard and reloadCard start it on the bound card. Its listener
     * is the only writer of the stage, question, selection, flag and progress subjects.
     */
    private final TestStateMachine stateMachine;
    /**
     * Set through setSource; its name goes into the open and close events, or null when it was
     * never set.
     */
    private BaseCardActivity.SourceType source;
    /**
     * Taken when openCard binds the card; elapsedSeconds counts from it.
     */
    private long startTimeMillis;
    private int initialResult;
    /**
     * Filled in onCleared as getScore times 100, cut toward zero by the int cast. Example: 2 of 3
     * correct gives 0.666…, so 66.
     */
    private int scorePercent;

    /**
     * Creates every subject before any card is bound, so the screen can subscribe before openCard
     * runs; the state machine gets its listener only later, in openCard.
     */
    public TestCardViewModel() {
        nn.BehaviorSubject<Stage> stage = nn.BehaviorSubject.k1();
        Intrinsics.f(stage, "create<CurrentFragment>()");
        this.stageSubject = stage;
        nn.BehaviorSubject<TestItemQuestion> question = nn.BehaviorSubject.k1();
        Intrinsics.f(question, "create<TestItemQuestion>()");
        this.questionSubject = question;
        nn.BehaviorSubject<Boolean> answerChecked = nn.BehaviorSubject.l1(Boolean.FALSE);
        Intrinsics.f(answerChecked, "createDefault(false)");
        this.answerCheckedSubject = answerChecked;
        nn.BehaviorSubject<Boolean> answerEnabled = nn.BehaviorSubject.l1(Boolean.TRUE);
        Intrinsics.f(answerEnabled, "createDefault(true)");
        this.answerEnabledSubject = answerEnabled;
        nn.BehaviorSubject<Boolean> selectionEnabled = nn.BehaviorSubject.l1(Boolean.TRUE);
        Intrinsics.f(selectionEnabled, "createDefault(true)");
        this.selectionEnabledSubject = selectionEnabled;
        nn.BehaviorSubject<Set<TestAnswer>> selectedAnswers = nn.BehaviorSubject.l1(SetsKt.d());
        Intrinsics.f(selectedAnswers, "createDefault(emptySet<TestAnswer>())");
        this.selectedAnswersSubject = selectedAnswers;
        nn.BehaviorSubject<Boolean> multiSelect = nn.BehaviorSubject.l1(Boolean.FALSE);
        Intrinsics.f(multiSelect, "createDefault(false)");
        this.multiSelectSubject = multiSelect;
        nn.PublishSubject<String> title = nn.PublishSubject.k1();
        Intrinsics.f(title, "create<String>()");
        this.titleSubject = title;
        nn.PublishSubject<Object> refresh = nn.PublishSubject.k1();
        Intrinsics.f(refresh, "create<Any>()");
        this.refreshSubject = refresh;
        nn.PublishSubject<Object> complete = nn.PublishSubject.k1();
        Intrinsics.f(complete, "create<Any>()");
        this.completeSubject = complete;
        nn.PublishSubject<Object> toast = nn.PublishSubject.k1();
        Intrinsics.f(toast, "create<Any>()");
        this.toastSubject = toast;
        nn.PublishSubject<String> answerText = nn.PublishSubject.k1();
        Intrinsics.f(answerText, "create<String>()");
        this.answerTextSubject = answerText;
        nn.BehaviorSubject<List<QuestionState>> progress = nn.BehaviorSubject.k1();
        Intrinsics.f(progress, "create<List<QuestionState>>()");
        this.progressSubject = progress;
        this.stateMachine = new TestStateMachine(null, 1, null);
    }

    /**
     * Whole seconds since openCard, with toSeconds dropping the remainder: 95,400 ms gives "95".
     * The value is returned as text for the close event.
     */
    private final String elapsedSeconds() {
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.startTimeMillis));
    }

    /**
     * Builds one report entry per result plus a parallel array of result versions, then saves a
     * single test-completed report only when every result has the same version. Version 1 results
     * give their answer or, for multi-select, a value formed from the answers list. Version 2
     * results give a ReportTestAnswer from the question id and answer ids.
     */
    private final void sendReport(List<? extends TestItemResult> results) {
        int len = results.size();
        int[] vs = new int[len];
        Iterable resultItems = (Iterable) results;
        Collection answers = new ArrayList(CollectionsKt.p(resultItems, 10));
        int nextIndex = 0;
        for (Object item : resultItems) {
            int index = nextIndex++;
            if (index < 0) {
                CollectionsKt.o();
            }
            TestItemResult result = (TestItemResult) item;
            Object report;
            // Types are checked in this order; a result of any other TestItemResult type throws
            // NoWhenBranchMatchedException, and no report is saved.
            if (result instanceof TestItemResultV1) {
                vs[index] = 1;
                report = ((TestItemResultV1) result).getAnswer();
            } else if (result instanceof TestItemResultV1Multiselect) {
                vs[index] = 1;
                report = CollectionsKt.Q(((TestItemResultV1Multiselect) result).getAnswers(), ", ", "[", "]", -1, "", null);
                Logger.log("sendReport: eq = " + Intrinsics.b(report, ((TestItemResultV1Multiselect) result).getAnswers().toString()) + ", " + ((TestItemResultV1Multiselect) result).getAnswers().toString() + ", " + report);
            } else if (result instanceof TestItemResultV2) {
                vs[index] = 2;
                report = new ReportTestAnswer(((TestItemResultV2) result).getQuestionId(), CollectionsKt.f0(((TestItemResultV2) result).getAnswersIds()));
            } else {
                throw new NoWhenBranchMatchedException();
            }
            answers.add(report);
        }
        Object[] reports = answers.toArray(new Object[0]);
        // max ends as the highest version seen and becomes the report version. allEqual turns
        // false when a later result's version differs from an earlier one. Versions 1,1 pass
        // with max 1; versions 1,2 and 2,1 do not.
        int max = 0;
        boolean allEqual = true;
        for (int i = 0; i < len; i++) {
            int v = vs[i];
            if (max < v) {
                allEqual = max == 0;
                max = v;
            } else if (v < max) {
                allEqual = false;
            }
        }
        // An empty results list skips the loop, leaving allEqual true and max 0, so it still saves
        // a report with version 0. With no bound card, nothing is saved and nothing is logged.
        if (allEqual) {
            ReportFactory reportFactory = this.reportFactory;
            TestCard card = this.card;
            if (card != null) {
                saveReport(reportFactory.createTestCompleted(CardMappers.toReportCard(card), max, System.currentTimeMillis(), false, reports));
                return;
            }
            return;
        }
        // Reached only for mixed versions; the card guid is logged, or null when there is no card.
        Logger.d("sendReport: different results versions in test card %s", this.card != null ? ((TestCard) this.card).getGuid() : null);
    }

    /**
     * Bridge used by the lambda given to lm.Observable.m in getAnswerItems: it calls the Function3
     * and casts the result to Triple, which matches what QuestionStateCombiner returns.
     */
    private static final Triple combineStates(do_.Function3 function, Object p0, Object p1, Object p2) {
        Intrinsics.g(function, "$tmp0");
        return (Triple) function.g(p0, p1, p2);
    }

    /**
     * Bridges for the q0 lambdas: this one serves getAnswerItems and mapToProgressItems serves
     * getProgress. Both cast the Function1 result to List.
     */
    private static final List mapToAnswerItems(do_.Function1 function, Object p0) {
        Intrinsics.g(function, "$tmp0");
        return (List) function.invoke(p0);
    }

    private static final List mapToProgressItems(do_.Function1 function, Object p0) {
        Intrinsics.g(function, "$tmp0");
        return (List) function.invoke(p0);
    }

    /**
     * This class only ever hands SELECT_ANSWER (on PREPARED) and RESULTS (on completion) to
     * stageSubject, never CORRECT_ANSWER.
     */
    public enum Stage {
        SELECT_ANSWER,
        CORRECT_ANSWER,
        RESULTS;
    }

    public final lm.Observable<String> getAnswerText(){
        return answerTextSubject;
    }

    public final lm.Observable<Set<TestAnswer>> getSelectedAnswers() {
        return selectedAnswersSubject;
    }

    /**
     * The lambda passes each progress list through ProgressItemsMapper, so a list holding an
     * unhandled status throws there.
     */
    public final lm.Observable<List<ProgressItem>> getProgress() {
        lm.Observable progress = progressSubject;
        do_.Function1 mapper = ProgressItemsMapper.INSTANCE;
        lm.Observable mapped = progress.q0(o -> mapToProgressItems(mapper, o));
        Intrinsics.f(mapped, "progressSubject.map { st\u2026}\n            }\n        }");
        return mapped;
    }

    public final lm.Observable<TestItemQuestion> getQuestion() {
        return questionSubject;
    }

    public final lm.Observable<Boolean> getMultiSelect() {
        return multiSelectSubject;
    }

    public final lm.Observable<Boolean> getAnswerChecked() {
        return answerCheckedSubject;
    }

    public final TestCard getCard(){
        return card;
    }

    /**
     * Correct answers divided by question count from getResultCounts, returning 0 for a zero count
     * instead of dividing. Example: 3 of 4 gives 0.75; before the machine finishes, the correct
     * count is 0, so the score is 0.
     */
    public final float getScore() {
        Pair<Integer, Integer> pair = getResultCounts();
        Integer second = pair.second;
        if (second != null && second == 0) {
            return 0f;
        }
        return ((float) ((Integer) pair.first).intValue()) / ((float) ((Integer) pair.second).intValue());
    }

    public final lm.Observable<String> getTitle(){
        return titleSubject;
    }

    public final lm.Observable<Boolean> getSelectionEnabled() {
        return selectionEnabledSubject;
    }

    public final lm.Observable<Boolean> getAnswerEnabled() {
        return answerEnabledSubject;
    }

    /**
     * A null answer is ignored; otherwise the answer and its list position go to the machine as
     * one SelectedAnswer.
     */
    public final void selectAnswer(TestAnswer answer, int position) {
        if (answer != null) {
            stateMachine.selectAnswer(new SelectedAnswer(answer, position));
        }
    }

    public final void resetAnswers() {
        stateMachine.reset();
    }

    /**
     * Sets up only while no card is bound, so later calls do nothing. bindCard must run before the
     * opened report, which reads this.card. setListener comes before start, so any state change
     * that start reports reaches this listener.
     */
    public void openCard(TestCard card, CompositeDisposable compositeDisposable) {
        Intrinsics.g(compositeDisposable, "compositeDisposable");
        if (this.card == null) {
            super.bindCard(card, compositeDisposable);
            startTimeMillis = System.currentTimeMillis();
            ReportFactory reportFactory = this.reportFactory;
            BasicCard basicCard = this.card;
            Intrinsics.d(basicCard);
            saveReport(reportFactory.createTestOpened(CardMappers.toReportCard(basicCard), System.currentTimeMillis(), false));
            // With a null card, the label part becomes the text null, as string concatenation
            // does.
            trackEventWithParams("Loaded Screen", Pair.create("Loaded Screen - Title", "Test Card " + (card != null ? card.getLabel() : null)));
            Pair[] pairArr = new Pair[4];
            pairArr[0] = Pair.create("Open Card - Type", "Test");
            pairArr[1] = Pair.create("Open Card - Card Id", card != null ? card.getGuid() : null);
            BaseCardActivity.SourceType sourceType = source;
            pairArr[2] = Pair.create("Open Card - Source", sourceType != null ? sourceType.name() : null);
            pairArr[3] = Pair.create("Open Card - Initial Result", String.valueOf(initialResult));
            trackEventWithParams("Open Card", pairArr);
            stateMachine.setListener(new StateMachine.Listener<TestItemQuestion, TestItemResult, TestItemState>() {
                @Override
                public void onProgressChanged() {
                    // Hands the machine's current question states to progressSubject for
                    // getProgress.
                    TestCardViewModel.this.progressSubject.c(TestCardViewModel.this.stateMachine.getQuestionStates());
                }

                @Override
                public void onCompleted(List<? extends TestItemResult> results) {
                    Intrinsics.g(results, "results");
                    // Order of steps: the stage becomes RESULTS and progress is replaced first,
                    // sendReport runs next, and completeSubject gets its object last, after the
                    // report step.
                    TestCardViewModel.this.stageSubject.c(Stage.RESULTS);
                    TestCardViewModel.this.progressSubject.c(CollectionsKt.h());
                    TestCardViewModel.this.sendReport(results);
                    TestCardViewModel.this.completeSubject.c(new Object());
                }

                @Override
                public void onStateChanged(TestItemState state, int processingItemIndex) {
                    Intrinsics.g(state, "state");
                    // Nothing picked: the selection is replaced and answering is disabled, while
                    // the selection-enabled flag is left as it was.
                    if (state.getKind() == TestItemState.ItemStateKind.NO_SELECTED) {
                        TestCardViewModel.this.selectedAnswersSubject.c(SetsKt.d());
                        TestCardViewModel.this.answerEnabledSubject.c(Boolean.FALSE);
                    } else if (state.getKind() == TestItemState.ItemStateKind.PREPARED) {
                        // New question: the stage returns to SELECT_ANSWER and the check flag goes
                        // false. The question and multi-select flag come from the new question.
                        // Selection is enabled, while answering stays disabled until a SELECTION
                        // state arrives.
                        TestCardViewModel.this.stageSubject.c(Stage.SELECT_ANSWER);
                        TestItemQuestion question = state.getObject();
                        Intrinsics.f(question, "state.getObject()");
                        TestCardViewModel.this.selectedAnswersSubject.c(SetsKt.d());
                        TestCardViewModel.this.answerCheckedSubject.c(Boolean.FALSE);
                        TestCardViewModel.this.questionSubject.c(question);
                        TestCardViewModel.this.multiSelectSubject.c(Boolean.valueOf(question.isMultiSelect()));
                        TestCardViewModel.this.answerEnabledSubject.c(Boolean.FALSE);
                        TestCardViewModel.this.selectionEnabledSubject.c(Boolean.TRUE);
                    } else if (state.getKind() == TestItemState.ItemStateKind.SELECTION) {
                        Set<SelectedAnswer> stateAnswers = state.getAnswers();
                        Intrinsics.f(stateAnswers, "state.answers");
                        // The picked set is built from the machine's SelectedAnswer set with
                        // SelectedAnswerExtractor, and answering is enabled.
                        Set selected = SequencesKt.q(SequencesKt.l(CollectionsKt.D(stateAnswers), SelectedAnswerExtractor.INSTANCE));
                        TestCardViewModel.this.selectedAnswersSubject.c(selected);
                        TestCardViewModel.this.answerEnabledSubject.c(Boolean.TRUE);
                    } else if (state.getKind() == TestItemState.ItemStateKind.CHECKING) {
                        Set<SelectedAnswer> stateAnswers = state.getAnswers();
                        Intrinsics.f(stateAnswers, "state.answers");
                        // The checked answers become the selection and progress is refreshed. The
                        // check flag turns true, which makes AnswerItemsMapper set results rather
                        // than checks, and selection is disabled.
                        Set checked = SequencesKt.q(SequencesKt.l(CollectionsKt.D(stateAnswers), CheckedAnswerExtractor.INSTANCE));
                        TestCardViewModel.this.selectedAnswersSubject.c(checked);
                        TestCardViewModel.this.progressSubject.c(TestCardViewModel.this.stateMachine.getQuestionStates());
                        TestCardViewModel.this.answerCheckedSubject.c(Boolean.TRUE);
                        TestCardViewModel.this.selectionEnabledSubject.c(Boolean.FALSE);
                        // a multi-select question answered with fewer options than it has correct ones
                        if (state.getObject().isMultiSelect() && state.getObject().getCorrectAnswerCount() > checked.size()) {
                            // Example: 3 correct options with 2 picked gives 3 > 2, so
                            // toastSubject gets an object; with 3 picked it gets nothing.
                            TestCardViewModel.this.toastSubject.c(new Object());
                        }
                    }
                }
            });
            if (card != null) {
                stateMachine.start(card);
            }
        }
    }

    public final void emitAnswerText(String itemText) {
        if (itemText!=null){
            answerTextSubject.c(itemText);
        }
    }

    /**
     * Restarts the machine on the bound card, keeping the listener from openCard, without saving
     * another opened report or resetting the start time. Does nothing while no card is bound.
     */
    public final void reloadCard(){
        if (card != null) {
            stateMachine.start(card);
        }
    }

    public final void setSource(BaseCardActivity.SourceType sourceType){
        source = sourceType;
    }

    public final lm.Observable<Object> getToastStream() {
        nn.PublishSubject<Object> toast = toastSubject;
        lm.Observable<Object> hide = toast.i0();
        Intrinsics.f(hide, "showToastSubject.hide()");
        return hide;
    }

    @Override
    public void onCleared() {
        // The navigator callback fires only with a bound card that has a training id and with a
        // navigator present.
        if (((TestCard) this.card) != null && ((TestCard) this.card).getTrainingId() != null && this.navigator != null) {
            this.navigator.onValviNixClosed();
        }
        // getScore is 0 until the machine finishes, so a card closed mid-test reports result 0.
        scorePercent = (int)(getScore() * 100);
        Pair[] pairArr = new Pair[6];
        pairArr[0] = Pair.create("Close Card - Type", "Test");
        pairArr[1] = Pair.create("Close Card - Card Id", ((TestCard) this.card) != null ? ((TestCard) this.card).getGuid() : null);
        BaseCardActivity.SourceType sourceType = source;
        pairArr[2] = Pair.create("Close Card - Source", sourceType != null ? sourceType.name() : null);
        pairArr[3] = Pair.create("Close Card - Initial Result", String.valueOf(initialResult));
        pairArr[4] = Pair.create("Close Card - Result", String.valueOf(scorePercent));
        pairArr[5] = Pair.create("Close Card - Time", elapsedSeconds());
        trackEventWithParams("Close Card", pairArr);
        super.onCleared();
    }

    /**
     * Pair of correct count and question count. The correct count is read only once the machine is
     * finished, and without a card both are 0. Example: finished with 3 of 4 correct gives (3, 4);
     * unfinished gives (0, 4).
     */
    public final Pair<Integer, Integer> getResultCounts() {
        TestCard card3;
        if (this.card != null) {
            TestCard card2 = (TestCard) this.card;
            card3 = card2;
        } else {
            card3 = null;
        }
        if (card3 != null) {
            return new Pair<>(this.stateMachine.isFinished() ? Integer.valueOf(this.stateMachine.getCorrectCount()) : 0, Integer.valueOf(card3.getQuestionCount()));
        }
        return new Pair<>(0, 0);
    }

    public final void emitRefresh() {
        refreshSubject.c(new Object());
    }

    /**
     * The question, check-flag and selection streams go to lm.Observable.m with a lambda over
     * QuestionStateCombiner. The q0 lambda then turns each resulting Triple into AnswerItem rows
     * via AnswerItemsMapper, and a new chain is built on every call.
     */
    public final lm.Observable<List<AnswerItem>> getAnswerItems() {
        lm.Observable<TestItemQuestion> question = getQuestion();
        lm.Observable<Boolean> answerChecked = getAnswerChecked();
        lm.Observable<Set<TestAnswer>> selectedAnswers = getSelectedAnswers();
        do_.Function3 combiner = QuestionStateCombiner.INSTANCE;
        lm.Observable combined = lm.Observable.m(question, answerChecked, selectedAnswers, (o, o1, o2) -> combineStates(combiner, o, o1, o2));
        do_.Function1 mapper = AnswerItemsMapper.INSTANCE;
        lm.Observable mapped = combined.q0(o -> mapToAnswerItems(mapper, o));
        Intrinsics.f(mapped, "combineLatest(\n         \u2026          }\n            }");
        return mapped;
    }

    public final lm.Observable<Object> getRefreshStream() {
        return refreshSubject;
    }

    public final lm.Observable<Stage> getStage() {
        return stageSubject;
    }

    public final lm.Observable<Object> getCompleteStream() {
        return completeSubject;
    }
}
