/*
 * Three task outcomes (success, running or failed) with an entries list built once from values().
 */
package html.text;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus {
    SUCCESS,
    RUNNING,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TaskStatus> getEntries() {
        return $ENTRIES;
    }
}
