/*
 * Holds one work spec id and its progress Data, exposing only getters; it is the row type written
 * to the WorkProgress table.
 */
package app.work.db;

import androidx.work.Data;

public final class WorkProgress {
    private String workSpecId;
    private Data progress;

    public final String getWorkSpecId() {
        return this.workSpecId;
    }

    public final Data getProgress() {
        return this.progress;
    }
}
