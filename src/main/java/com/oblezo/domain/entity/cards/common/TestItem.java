/*
 * Base for test and exam blocks: subclasses pass an id and a TestItemType that never change after
 * construction. The equals and hashCode defined here use only those two fields and ignore subclass
 * fields, so two blocks with the same id and type compare equal.
 */
package com.oblezo.domain.entity.cards.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * One block of a test or exam: a question or a feedback request.
 */
public abstract class TestItem implements Serializable {

    private final String id;
    private final TestItemType type;

    protected TestItem(String id, TestItemType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestItem)) return false;
        TestItem that = (TestItem) o;
        return Objects.equals(id, that.id) && type == that.type;
    }

    public String getId() {
        return id;
    }

    public TestItemType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    public enum TestItemType {
        QUESTION, FEEDBACK
    }
}
