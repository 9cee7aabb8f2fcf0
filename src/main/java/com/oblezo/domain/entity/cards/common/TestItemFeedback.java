/*
 * Represents a feedback block of a test as a TestItem of kind FEEDBACK carrying one question
 * string. Gson builds it through TestItemFeedbackDeserializer rather than by reflection.
 */
package com.oblezo.domain.entity.cards.common;

import com.oblezo.domain.entity.cards.deserializer.TestItemFeedbackDeserializer;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(TestItemFeedbackDeserializer.class)
public class TestItemFeedback extends TestItem implements Serializable {
    private final String question;

    public TestItemFeedback(String guid, String question) {
        super(guid, TestItemType.FEEDBACK);
        this.question = question;
    }

    /**
     * Two feedback items are equal when the base TestItem comparison holds and their question
     * texts match, with null equal to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestItemFeedback)) return false;
        if (!super.equals(o)) return false;
        TestItemFeedback feedback = (TestItemFeedback) o;
        return Objects.equals(question, feedback.question);
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), question);
    }
}
