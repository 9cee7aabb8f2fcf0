/*
 * Content kinds, each carrying a string prefix such as "post_". getEntries returns an entries list
 * built once from values().
 */
package html.text;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    POST("post_"),
    TRAINING("training_"),
    TASK("task_"),
    DUEL("duel_"),
    TRAJECTORY("trajectory_");

    /**
     * Built once when the class loads, so every getEntries call returns the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String prefix;

    public final String getPrefix() {
        return this.prefix;
    }

    ContentType(String prefix) {
        this.prefix = prefix;
    }

    public static EnumEntries<ContentType> getEntries() {
        return $ENTRIES;
    }
}
