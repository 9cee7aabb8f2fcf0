/*
 * Builds one question at a time from three fixed answers and wraps it in a TestItemState. The
 * tests then drive the state only through answer-selected events and activate() calls, and read
 * back correctness, selection state, completeness and the reported result. Whether a question is
 * multi-select follows from how many of its answers are right. Whether activate() is needed to
 * finish a question depends on the auto-check flag given to the state.
 */
package app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;
import com.oblezo.domain.entity.cards.common.TestItemQuestionType;
import com.oblezo.domain.entity.cards.common.TestItemResultV1;
import com.oblezo.domain.entity.cards.common.TestItemResultV1Multiselect;
import com.oblezo.domain.entity.cards.common.TestItemResultV2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * The answer-checking rules a test and an exam question share (TestItemState): one choice or
 * several, re-tapping an option, when a question counts as answered, what the result reports.
 */
public class AnswerCheckingTest {

    /**
     * The last argument marks the answer as right. A question that uses RIGHT and ALSO_RIGHT
     * together has two right answers, which is what makes it multi-select.
     */
    private static final TestAnswer RIGHT = new TestAnswer("a1", "Raise the alarm", null, "", true);
    private static final TestAnswer WRONG = new TestAnswer("a2", "Finish the task", null, "", false);
    private static final TestAnswer ALSO_RIGHT = new TestAnswer("a3", "Leave the room", null, "", true);

    private static TestItemQuestion question(String id, TestAnswer... answers) {
        return new TestItemQuestion(id, TestItemQuestionType.TEXT, "What do you do?",
                Arrays.asList(answers), Collections.emptyList());
    }

    private static TestItemState state(TestItemQuestion question, boolean autoCheck) {
        // No shuffling, so the answers keep the order given.
        return new TestItemState(question, 0, null, autoCheck);
    }

    /**
     * Every tap goes through the same selected-answer event, so single and multiple choice differ
     * only in how the state handles it.
     */
    private static void tap(TestItemState state, TestAnswer answer) {
        state.handleEvent(new ExamAnswerSelectedEvent(answer, 0));
    }

    @Test
    public void singleChoiceKeepsTheLastTapAndIsRightOnlyWithTheRightAnswer() {
        TestItemState state = state(question("q1", RIGHT, WRONG), false);

        tap(state, WRONG);
        assertFalse(state.isCorrect2());
        tap(state, RIGHT);
        assertTrue(state.isCorrect2());
        // The tap on RIGHT replaced the earlier tap on WRONG rather than adding to it. The result
        // pairs the question id with the set of chosen answer ids.
        assertEquals(1, state.getSelectedOptions().size());
        assertEquals(new TestItemResultV2("q1", new HashSet<>(Collections.singletonList("a1"))), state.getValue());
    }

    @Test
    public void multiSelectNeedsExactlyTheRightSetAndATapAgainDeselects() {
        TestItemQuestion question = question("q2", RIGHT, WRONG, ALSO_RIGHT);
        assertTrue(question.isMultiSelect());
        TestItemState state = state(question, false);

        tap(state, RIGHT);
        assertFalse("one of two right answers is not enough", state.isCorrect2());
        tap(state, ALSO_RIGHT);
        assertTrue(state.isCorrect2());
        // Here all three answers are selected: both right ones plus WRONG.
        tap(state, WRONG);
        assertFalse("a wrong extra spoils it", state.isCorrect2());
        tap(state, WRONG);
        assertTrue("tapping again takes it back", state.isCorrect2());
        // With WRONG already taken back, these two taps clear the only selections left, so nothing
        // remains chosen.
        tap(state, RIGHT);
        tap(state, ALSO_RIGHT);
        assertEquals(TestItemState.SelectionState.NO_SELECTED, state.getSelectionState());
    }

    @Test
    public void withoutAutoCheckAQuestionIsAnsweredOnlyAfterChecking() {
        TestItemState state = state(question("q1", RIGHT, WRONG), false);
        // Activating with no choice neither checks nor completes the question.
        state.activate();
        assertFalse("nothing to check yet", state.isComplete());
        tap(state, RIGHT);
        assertFalse(state.isComplete());
        // The second activate() after a choice is the check step, and entering CHECKING is what
        // makes the question count as answered.
        state.activate();
        assertEquals(TestItemState.SelectionState.CHECKING, state.getSelectionState());
        assertTrue(state.isComplete());
    }

    @Test
    public void withAutoCheckAnyChoiceAnswersTheQuestion() {
        TestItemState state = state(question("q1", RIGHT, WRONG), true);
        tap(state, WRONG);
        assertTrue(state.isComplete());
        state.activate();
        assertEquals("auto-checked questions never enter checking",
                TestItemState.SelectionState.SELECTION, state.getSelectionState());
    }

    @Test
    public void questionsWithoutIdsReportOriginalPositions() {
        // Without a question id the result holds the chosen answer's position: -1 while nothing is
        // chosen, then 1, because RIGHT stands second and the answers are not shuffled.
        TestItemState single = state(question(null, WRONG, RIGHT), false);
        assertEquals(new TestItemResultV1(-1), single.getValue());
        tap(single, RIGHT);
        assertEquals(new TestItemResultV1(1), single.getValue());

        TestItemState multi = state(question(null, RIGHT, WRONG, ALSO_RIGHT), false);
        // The taps come in reverse order, but the result is a set of positions, so ALSO_RIGHT at 2
        // and RIGHT at 0 give {0, 2} either way.
        tap(multi, ALSO_RIGHT);
        tap(multi, RIGHT);
        assertEquals(new TestItemResultV1Multiselect(new HashSet<>(Arrays.asList(0, 2))), multi.getValue());
    }
}
