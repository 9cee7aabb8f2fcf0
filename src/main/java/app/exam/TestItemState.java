/*
 * Tracks one test question while it is being answered. It shuffles the answer order once, collects
 * answer events into a selection, keeps a correctness flag current, and builds the result to send.
 * handleEvent passes ExamAnswerSelectedEvent instances to select, which updates selectedOptions,
 * selectionState and correct together. Without autoCheck, activate must move a selection into
 * CHECKING before isComplete reports true.
 */
package app.exam;

import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;
import com.oblezo.domain.entity.cards.common.TestItemResult;
import com.oblezo.domain.entity.cards.common.TestItemResultV1;
import com.oblezo.domain.entity.cards.common.TestItemResultV1Multiselect;
import com.oblezo.domain.entity.cards.common.TestItemResultV2;

import app.test.ShuffleStrategy;
import app.ui.selection.ListCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TestItemState extends ListCursor.CursorItem<TestItemQuestion, TestItemResult> {

    public enum SelectionState {
        PREPARED,
        NO_SELECTED,
        SELECTION,
        CHECKING;
    }

    private final TestItemQuestion question;
    private final int questionIndex;
    private final Set<ExamAnswerSelectedEvent> selectedOptions = new HashSet<>();
    /**
     * Maps each answer to its position in the question's original, unshuffled list. A later equal
     * answer overwrites an earlier one.
     */
    private final Map<TestAnswer, Integer> answerIndices = new HashMap<>();

    private SelectionState selectionState = SelectionState.PREPARED;
    private final boolean autoCheck;
    private final ShuffleStrategy<TestAnswer> shuffler;

    private boolean correct = false;

    public TestItemState(TestItemQuestion question, int questionIndex, ShuffleStrategy<TestAnswer> shuffler, boolean autoCheck) {
        // Indices are recorded before shuffling, so results sent by position refer to the original
        // order. For example, answers A, B, C shown as C, A, B still report C as 2.
        for (int i = 0; i < question.getAnswers().size(); i++) {
            answerIndices.put(question.getAnswers().get(i), i);
        }

        // Shuffle.
        this.shuffler = shuffler;

        // shuffleAnswers reads the shuffler field, so the field must be assigned first. A null
        // shuffler keeps the original order.
        this.question = shuffleAnswers(question);
        this.questionIndex = questionIndex;
        this.autoCheck = autoCheck;
    }

    private void select(ExamAnswerSelectedEvent option) {
        if (question.isMultiSelect()) {
            // Multi-select toggles: adding an option already in the set fails, so that option is
            // removed instead.
            if (!selectedOptions.add(option)) {
                selectedOptions.remove(option);
            }
        } else {
            // Single-select keeps at most one option, replacing any earlier one.
            selectedOptions.clear();
            selectedOptions.add(option);
        }
        // An event arriving after CHECKING also ends up here and returns the item to SELECTION or
        // NO_SELECTED.
        selectionState = selectedOptions.isEmpty() ? SelectionState.NO_SELECTED : SelectionState.SELECTION;
        evaluateCorrectness();
    }

    private TestItemQuestion shuffleAnswers(TestItemQuestion question) {
        List<TestAnswer> answers = new ArrayList<>(question.getAnswers());
        if (shuffler != null) {
            answers = shuffler.shuffle(answers);
        }
        return new TestItemQuestion(question.getId(), question.getQuestionType(),
                question.getQuestion(), answers, question.getFiles());
    }

    private void evaluateCorrectness() {
        // Multi-select needs exactly as many selections as there are correct answers. With two
        // correct answers, picking one correct answer gives false, picking both gives true, and
        // picking one correct and one wrong gives false.
        if (question.isMultiSelect()
                && selectedOptions.size() != question.getCorrectAnswerCount()) {
            correct = false;
            return;
        }

        boolean correctness = true;
        for (ExamAnswerSelectedEvent option : selectedOptions) {
            correctness &= option.getAnswer().isCorrect();
        }
        correct = correctness;
    }

    @Override
    public boolean isComplete() {
        // With autoCheck, any selection completes the item; otherwise the item is complete only
        // after activate.
        if (autoCheck) {
            return selectionState.equals(SelectionState.SELECTION) && !selectedOptions.isEmpty();
        }
        return  selectionState.equals(SelectionState.CHECKING);
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof ExamAnswerSelectedEvent) {
            select((ExamAnswerSelectedEvent)event);
        }
    }

    @Override
    public void activate() {
        // CHECKING is entered only from an active selection, and never in autoCheck mode.
        if (selectionState.equals(SelectionState.SELECTION) && !autoCheck) {
            selectionState = SelectionState.CHECKING;
        }
    }

    public Set<ExamAnswerSelectedEvent> getSelectedOptions() {
        // Returns the internal set itself, so callers that modify it change the selection without
        // updating state or correctness.
        return selectedOptions;
    }

    public TestItemQuestion getQuestion() {
        return question;
    }

    @Override
    public TestItemResult getValue() {
        TestItemResult result = null;
        Set<ExamAnswerSelectedEvent> selected = selectedOptions;
        // A question with an id is reported as TestItemResultV2 with answer ids. Questions without
        // an id are reported by original answer positions.
        if (question.getId() != null) {

            Set<String> answerIds = new HashSet<>();

            if (selected != null) {
                for (ExamAnswerSelectedEvent option : selected) {
                    answerIds.add(option.getAnswer().getId());
                }
            }

            result = new TestItemResultV2(question.getId(), answerIds);

        } else if (question.isMultiSelect()) {

            Set<Integer> answers = new HashSet<>(selected.size());

            for (ExamAnswerSelectedEvent option : selected) {
                Integer id = answerIndices.get(option.getAnswer());
                if (id != null) {
                    answers.add(id);
                }
            }

            result = new TestItemResultV1Multiselect(answers);

        } else if (selected != null && !selected.isEmpty()) {

            // Single-select holds at most one option, so the first array element is the chosen
            // one. An answer missing from answerIndices is reported as -1.
            ExamAnswerSelectedEvent option = (ExamAnswerSelectedEvent) selected.toArray()[0];
            Integer id = answerIndices.get(option.getAnswer());
            if (id != null) {
                result = new TestItemResultV1(id);
            } else {
                result = new TestItemResultV1(-1);
            }

        }
        // A single-select question without an id and with nothing selected reports position -1.
        if (result == null) {
            result = new TestItemResultV1(-1);
        }
        return result;
    }

    public SelectionState getSelectionState() {
        return selectionState;
    }

    public boolean isCorrect2() {
        // Reflects the last select call and stays false until an answer has been chosen.
        return correct;
    }

}
