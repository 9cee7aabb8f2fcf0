/*
 * Four block outcomes, exposed as a Kotlin EnumEntries list that is built once from values() when
 * the class loads.
 */
package app.blocking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Block status.
 */
public enum BlockStatus {
    BLOCKED,
    ALREADY_BLOCKED,
    UNAVAILABLE,
    NOT_PUBLISHED;

    private static final EnumEntries<BlockStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BlockStatus> getEntries() {
        return $ENTRIES;
    }
}
