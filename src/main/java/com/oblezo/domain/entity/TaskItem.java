/*
 * Immutable record of a task that points at an entity through a Type (POST or TRAINING) and an
 * entityId, with completion and overdue flags, a creation time, optional update, deadline and
 * completion times, and a toSend flag. The constructor sets every field once, and the getters only
 * read them. getOverduePercent measures progress toward the deadline from createdAt, overdueAt and
 * the current clock. equals and hashCode use every field except toSend, so two items that differ
 * only in toSend are equal.
 */
package com.oblezo.domain.entity;

import java.io.Serializable;
import java.util.Objects;

import com.google.common.base.Preconditions;

public class TaskItem implements Serializable {

    private final String guid;

    private final Type type;
    private final String entityId;

    private final boolean isCompleted;
    private final boolean isOverdue;

    private final long createdAt;

    /**
     * These three timestamps may be null and equals compares them with Objects.equals;
     * getOverduePercent needs overdueAt to be set.
     */
    private final Long updatedAt;
    private final Long overdueAt;
    private final Long completedAt;

    private final boolean toSend;

    public TaskItem(String guid,
                    Type type,
                    String entityId,
                    boolean isCompleted,
                    boolean isOverdue,
                    long createdAt,
                    Long updatedAt,
                    Long overdueAt,
                    Long completedAt,
                    boolean toSend) {
        this.guid = guid;
        this.type = type;
        this.entityId = entityId;
        this.isCompleted = isCompleted;
        this.isOverdue = isOverdue;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.overdueAt = overdueAt;
        this.toSend = toSend;
        this.completedAt = completedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskItem)) return false;
        TaskItem taskItem = (TaskItem) o;
        // guid and entityId are compared with equals directly, so both must be non-null before an
        // item is compared.
        return isCompleted == taskItem.isCompleted &&
               isOverdue == taskItem.isOverdue &&
               createdAt == taskItem.createdAt &&
               guid.equals(taskItem.guid) &&
               type == taskItem.type &&
               entityId.equals(taskItem.entityId) &&
               Objects.equals(overdueAt, taskItem.overdueAt) &&
               Objects.equals(completedAt, taskItem.completedAt) &&
               Objects.equals(updatedAt, taskItem.updatedAt);
    }

    public Long getCompletedAt() {
        return completedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getGuid() {
        return guid;
    }

    public Long getOverdueAt() {
        return overdueAt;
    }

    // Share of the time between creation and the deadline that has already passed, capped at 1.
    public float getOverduePercent() {
        // Throws NullPointerException when there is no deadline, and IllegalArgumentException when
        // overdueAt is not after createdAt, which also keeps the division below away from zero.
        Preconditions.checkNotNull(overdueAt);
        long allowedTime = overdueAt - createdAt;
        Preconditions.checkArgument(allowedTime > 0L);

        // Example: createdAt 1000 and overdueAt 5000 give allowedTime 4000; at a clock of 3000 the
        // result is 2000/4000 = 0.5, and at 9000 it is 2.0, capped to 1. A clock earlier than
        // createdAt gives a negative value, since there is no lower bound.
        return Math.min(((System.currentTimeMillis() - createdAt) * 1.0f / allowedTime), 1.0f);
    }

    public Type getType() {
        return type;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid, type, entityId, isCompleted, isOverdue, createdAt, overdueAt, completedAt, updatedAt);
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    public boolean isToSend() {
        return toSend;
    }

    @Override
    public String toString() {
        return "TaskItem{" +
                "guid='" + guid +
                "', type=" + type +
                ", entityId='" + entityId +
                "', isCompleted=" + isCompleted +
                ", isOverdue=" + isOverdue +
                ", createdAt=" + createdAt +
                ", overdueAt=" + overdueAt +
                ", completedAt=" + completedAt +
                ", updatedAt=" + updatedAt +
                ", toSend=" + toSend +
                '}';
    }

    public enum State {
        OVERDUE, IN_PROGRESS, COMPLETED
    }

    public enum Type {
        POST,
        TRAINING,
    }
}
