package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.basic.StopLesson;
import com.oblezo.domain.entity.basic.UserExamAttemptCount;
import com.oblezo.domain.entity.cards.common.TestItem;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The type Exam card.
 * <p>
 * Тестирование
 */
public class ExamCard extends BasicCard implements Serializable, UserExamAttemptCount, StopLesson {
    /**
     * The Items.
     * Элементы теста
     */
    private final List<TestItem> items = new ArrayList<>();
    /**
     * The Number of attempts, по умолчанию -1
     */
    private int attemptsCount = -1;

    /**
     * The User spent attempts.
     * Сколько пользователь потратил попыток
     */
    private int userSpentAttempts = 0;

    /**
     * The Time limit.
     * Ограничение по времени на прохождение. По умолчанию -1.
     */
    private long timeLimit = -1;

    /**
     * The Has timer.
     */
    private boolean hasTimer = false;

    /**
     * The Question count.
     * количество вопросов
     */
    private int questionCount = 0;

    /**
     * The Is stop lesson.
     */
    private boolean isStopLesson = false;
    /**
     * The Correct answers count.
     */
    private int correctAnswersCount = -1;
    /**
     * The Question Limit
     * количество вопросов для отображения в тесте
     */
    private int questionsLimit = 0;

    /**
     * The Ban display answers.
     * запрещено ли показывать ответы
     */
    private boolean banDisplayAnswers;

    /**
     * Instantiates a new Exam card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     */
    public ExamCard(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount, int likesCount) {
        // The card type is fixed to EXAM. The attempts count, correct answers count and time limit
        // all start at -1 until their setters run.
        super(guid, Type.EXAM, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExamCard)) return false;
        if (!super.equals(o)) return false;
        ExamCard examCard = (ExamCard) o;
        return Objects.equals(items, examCard.items) && (userSpentAttempts == examCard.userSpentAttempts) &&
                (attemptsCount == examCard.attemptsCount) && (timeLimit == examCard.timeLimit) &&
                (hasTimer == examCard.hasTimer) && (isStopLesson == examCard.isStopLesson) &&
                (correctAnswersCount == examCard.getCorrectAnswersCount()) && (banDisplayAnswers == examCard.isBanDisplayAnswers());
    }

    @Override
    public int getAllAttempts() {
        return attemptsCount;
    }

    /**
     * Gets correct answers count.
     *
     * @return the correct answers count
     */
    public int getCorrectAnswersCount() {
        return correctAnswersCount;
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<TestItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Gets question count.
     *
     * @return the question count
     */
    public int getQuestionCount() {
        return questionCount;
    }

    /**
     * Gets the Question Limit
     * @return the questions limit
     */
    public int getQuestionsLimit() {
        // Zero, the default, and any negative value mean no limit, because hasQuestionsLimit
        // treats only positive values as a limit.
        return questionsLimit;
    }

    @Override
    public int getSpentAttemptsByUser() {
        return userSpentAttempts;
    }

    /**
     * Gets time limit.
     *
     * @return the time limit
     */
    public long getTimeLimit() {
        return timeLimit;
    }

    /**
     * Has questions limit boolean.
     *
     * @return the boolean
     */
    public boolean hasQuestionsLimit() { return questionsLimit > 0; }

    public boolean hasTimer() {
        return hasTimer;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields as equals. questionCount and questionsLimit take part in
        // neither method.
        return Objects.hash(super.hashCode(), items, userSpentAttempts, attemptsCount, timeLimit, hasTimer, isStopLesson,
                correctAnswersCount, banDisplayAnswers);
    }

    /**
     * Is ban display answers
     * @return boolean
     */
    public boolean isBanDisplayAnswers() { return banDisplayAnswers; }

    /**
     * Is stop lesson boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isStopLesson() {
        // Both conditions are required. The stop flag counts only once correctAnswersCount is
        // positive. With the default of -1 or with 0, this returns false even after
        // setStopLesson(true).
        return isStopLesson && (correctAnswersCount > 0);
    }

    @Override
    public void setAllAttempts(int allAttempts) {
        this.attemptsCount = allAttempts;
    }

    public void setBanDisplayAnswers(boolean banDisplayAnswers) {
        this.banDisplayAnswers = banDisplayAnswers;
    }

    public void setCorrectAnswersCount(int correctAnswersCount) {
        this.correctAnswersCount = correctAnswersCount;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<TestItem> items) {
        this.items.clear();
        // questionCount is reset before recounting so repeated calls don't accumulate. Only
        // TestItemQuestion instances are counted. For example, five items of which three are
        // questions give 3.
        questionCount = 0;
        this.items.addAll(items);
        for (TestItem item : items) {
            if (item instanceof TestItemQuestion) {
                questionCount++;
            }
        }
    }

    /**
     * Sets the Question Limit
     * @param questionsLimit the questions limit
     */
    public void setQuestionsLimit(int questionsLimit) { this.questionsLimit = questionsLimit; }

    @Override
    public void setSpentAttemptsByUser(int spentAttempts) {
        this.userSpentAttempts = spentAttempts;
    }

    @Override
    public void setStopLesson(boolean stopLesson) {
        isStopLesson = stopLesson;
    }

    /**
     * Sets time limit.
     *
     * @param timeLimit the time limit
     */
    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }
}
