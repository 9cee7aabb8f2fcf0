/*
 * Lists the four sources a disk listing can come from, with a Kotlin EnumEntries list of them
 * exposed through getEntries.
 */
package com.oblezo.domain.entity.disk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SourceType {
    FOLDER,
    RECENT,
    FAVORITES,
    SEARCH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SourceType> getEntries() {
        return $ENTRIES;
    }
}
