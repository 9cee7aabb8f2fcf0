/*
 * Two kinds of task, post or training, exposed as a Kotlin EnumEntries list through getEntries.
 */
package com.oblezo.domain.entity.task;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskType {
    POST,
    TRAINING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TaskType> getEntries() {
        return $ENTRIES;
    }
}
