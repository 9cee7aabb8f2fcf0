/*
 * Seven item kinds with no data; getEntries returns an entries list built once from values().
 */
package html.text;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemKind {
    DUEL,
    POST,
    TRAINING,
    DISABLE,
    TRAINING_CATEGORY,
    TRAJECTORY,
    DISK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemKind> getEntries() {
        return $ENTRIES;
    }
}
