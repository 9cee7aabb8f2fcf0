/*
 * Holds one task row as an immutable value that TaskDaoImpl reads from and writes to the task
 * table. Every field is final and has a getter.
 */
package app.task;

public class TaskEntity {

    private final String guid;
    private final String type;
    private final String entityId;
    private final boolean completed;
    private final boolean overdue;
    /**
     * A primitive long, so a creation time is always present, while the three Long timestamps
     * below may be null to match NULL columns.
     */
    private final long createdAt;
    private final Long overdueAt;
    private final Long completedAt;
    private final Long updatedAt;
    /**
     * Set by markCompleted and cleared by markSent, marking rows that observeUnsent still returns.
     */
    private final boolean toSend;

    /**
     * The parameter order puts updatedAt before overdueAt and completedAt, unlike the field and
     * column order, so callers must pass the arguments in this order.
     */
    public TaskEntity(String guid, String type, String entityId, boolean completed, boolean overdue, long createdAt, Long updatedAt, Long overdueAt, Long completedAt, boolean toSend) {
        this.guid = guid;
        this.type = type;
        this.entityId = entityId;
        this.completed = completed;
        this.overdue = overdue;
        this.createdAt = createdAt;
        this.overdueAt = overdueAt;
        this.completedAt = completedAt;
        this.updatedAt = updatedAt;
        this.toSend = toSend;
    }

    public Long getUpdatedAt() {
        return updatedAt;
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

    public Long getCompletedAt() {
        return completedAt;
    }

    public String getType() {
        return type;
    }

    public Long getOverdueAt() {
        return overdueAt;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public boolean isToSend() {
        return toSend;
    }

}
