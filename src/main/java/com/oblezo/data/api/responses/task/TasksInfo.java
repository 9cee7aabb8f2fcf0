/*
 * Gson-mapped holder of three string lists that group tasks as overdue, in progress and completed,
 * with setters so code can replace a list after parsing.
 */
package com.oblezo.data.api.responses.task;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TasksInfo {
    /**
     * Each list stays null when its key is missing from the JSON, so callers must null-check
     * before iterating.
     */
    @Expose
    @SerializedName("overdue")
    private List<String> overdue = null;

    @Expose
    @SerializedName("in_progress")
    private List<String> inProgress = null;

    @Expose
    @SerializedName("completed")
    private List<String> completed = null;

    public List<String> getCompleted() {
        return completed;
    }

    public List<String> getInProgress() {
        return inProgress;
    }

    public List<String> getOverdue() {
        return overdue;
    }

    public void setCompleted(List<String> completed) {
        this.completed = completed;
    }

    public void setInProgress(List<String> inProgress) {
        this.inProgress = inProgress;
    }

    public void setOverdue(List<String> overdue) {
        this.overdue = overdue;
    }
}
