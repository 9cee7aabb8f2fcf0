package html.text;

import ip.EnumEntries;
import ip.EnumEntriesKt;

public enum ItemKind {
    DUEL,
    POST,
    TRAINING,
    DISABLE,
    TRAINING_CATEGORY,
    TRAJECTORY,
    DISK;

    /**
     * Built once from values(), so getEntries keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.a(values());

    public static EnumEntries<ItemKind> getEntries() {
        return $ENTRIES;
    }
}
