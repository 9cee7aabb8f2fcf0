package html.text;

import ip.EnumEntries;
import ip.EnumEntriesKt;

public enum TaskStatus {
    SUCCESS,
    RUNNING,
    FAILED;

    /**
     * Built once from values(): SUCCESS, RUNNING, FAILED, in that order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.a(values());

    public static EnumEntries<TaskStatus> getEntries() {
        return $ENTRIES;
    }
}
