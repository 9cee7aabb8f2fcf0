/*
 * Represents a test question block: its type, text, answer options and attached files. The
 * constructor derives how many answers are correct and treats the question as multi-select when
 * more than one is, so both values follow from the answer list and have no setters. Gson builds
 * instances through TestItemQuestionDeserializer, which passes in answers and files it has already
 * parsed.
 */
package com.oblezo.domain.entity.cards.common;

import com.oblezo.domain.entity.cards.deserializer.TestItemQuestionDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(TestItemQuestionDeserializer.class)
public class TestItemQuestion extends TestItem implements Serializable {
    private final TestItemQuestionType questionType;
    private final String question;
    private final List<TestAnswer> answers;
    private final boolean isMultiSelect;
    /**
     * Fixed at construction; the answers list is kept by reference, so later changes to it do not
     * update this count.
     */
    private final int correctAnswerCount;
    private final List<AttachmentItem> files;

    public TestItemQuestion(String guid, TestItemQuestionType questionType, String question, List<TestAnswer> answers, List<AttachmentItem> files) {
        super(guid, TestItemType.QUESTION);
        this.questionType = questionType;
        this.question = question;
        this.answers = answers;
        // The count must be set before isMultiSelect, which reads it; answers flagged true, false,
        // true give 2 and a multi-select question, while one correct answer, or none, gives single
        // select.
        this.correctAnswerCount = getCorrectAnswerCount(answers);
        this.isMultiSelect = this.correctAnswerCount > 1;
        this.files = files;
    }

    /**
     * Equality leaves out correctAnswerCount, which the compared answers already determine.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestItemQuestion)) return false;
        if (!super.equals(o)) return false;
        TestItemQuestion that = (TestItemQuestion) o;
        return isMultiSelect == that.isMultiSelect && questionType == that.questionType && Objects.equals(question, that.question) && Objects.equals(answers, that.answers) && Objects.equals(files, that.files);
    }

    public List<TestAnswer> getAnswers() {
        return answers;
    }

    public int getCorrectAnswerCount() {
        return correctAnswerCount;
    }

    public List<AttachmentItem> getFiles() {
        return files;
    }

    public String getQuestion() {
        return question;
    }

    public TestItemQuestionType getQuestionType() {
        return questionType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), questionType, question, answers, isMultiSelect, files);
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    @Override
    public String toString() {
        return "TestItemQuestion{" +
                "questionType=" + questionType +
                ", question='" + question + '\'' +
                ", answers=" + answers +
                ", isMultiSelect=" + isMultiSelect +
                ", correctAnswerCount=" + correctAnswerCount +
                '}';
    }

    /**
     * Collects the correct answers and returns their number; answers must not be null, and an
     * empty list gives 0.
     */
    private int getCorrectAnswerCount(List<TestAnswer> answers) {
        List<TestAnswer> correctAnswers = new ArrayList<>();
        for (TestAnswer answer : answers) {
            if (answer.isCorrect()) {
                correctAnswers.add(answer);
            }
        }
        return correctAnswers.size();
    }
}
