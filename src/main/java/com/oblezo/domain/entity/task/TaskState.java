/*
 * Three states a task can be in, with a Kotlin EnumEntries list of them exposed through
 * getEntries.
 */
package com.oblezo.domain.entity.task;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskState {
    OVERDUE,
    IN_PROGRESS,
    COMPLETED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TaskState> getEntries() {
        return $ENTRIES;
    }
}
