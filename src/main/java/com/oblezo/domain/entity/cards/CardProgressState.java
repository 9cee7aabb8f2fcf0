/*
 * Progress stages of a card, with UNKNOWN as BasicCard's default; getEntries returns a list built
 * once from values().
 */
package com.oblezo.domain.entity.cards;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardProgressState {
    UNKNOWN,
    LOCK,
    READY,
    COMPLETED;

    private static final EnumEntries<CardProgressState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CardProgressState> getEntries() {
        return ENTRIES;
    }
}
