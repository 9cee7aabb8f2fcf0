/*
 * Holds one comment on a card together with the ids that place it: the entity and, optionally, a
 * task, training, post, trajectory, trajectory stage and lesson. All values are plain strings,
 * createdAt included, with no parsing or checks. Author is the only field that can change after
 * construction.
 */
package com.oblezo.domain.entity.comments;

/**
 * No equals or hashCode is defined, so two instances with the same values are still distinct in
 * collections.
 */
public class CardComment {
    /**
     * Null for comments built with the short constructor, as are author, avatar and createdAt.
     */
    private final String commentGuid;
    private String author;
    private final String avatar;
    private final String text;
    private final String entityGuid;
    private final String createdAt;
    private final String taskGuid;
    private final String trainingGuid;
    private final String postGuid;
    private final String trajectoryGuid;
    private final String trajectoryStageGuid;
    private final String trajectoryLessonGuid;

    /**
     * Stores every argument as given; null is accepted for any of them.
     */
    public CardComment(String commentGuid, String author, String avatar, String text, String entityGuid, String createdAt, String taskGuid, String trainingGuid, String postGuid, String trajectoryGuid, String trajectoryStageGuid, String trajectoryLessonGuid) {
        this.commentGuid = commentGuid;
        this.author = author;
        this.avatar = avatar;
        this.text = text;
        this.entityGuid = entityGuid;
        this.createdAt = createdAt;
        this.taskGuid = taskGuid;
        this.trainingGuid = trainingGuid;
        this.postGuid = postGuid;
        this.trajectoryGuid = trajectoryGuid;
        this.trajectoryStageGuid = trajectoryStageGuid;
        this.trajectoryLessonGuid = trajectoryLessonGuid;
    }

    /**
     * Fills only the text and the placement ids, delegating with null commentGuid, author, avatar
     * and createdAt; for example, a text and entityGuid with all other ids null yields a comment
     * tied only to that entity.
     */
    public CardComment(String text, String entityGuid, String taskGuid, String trainingGuid, String postGuid, String trajectoryGuid, String trajectoryStageGuid, String trajectoryLessonGuid) {
        this(null, null, null, text, entityGuid, null, taskGuid, trainingGuid, postGuid, trajectoryGuid, trajectoryStageGuid, trajectoryLessonGuid);
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentGuid() {
        return commentGuid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEntityGuid() {
        return entityGuid;
    }

    public String getPostGuid() {
        return postGuid;
    }

    public String getTaskGuid() {
        return taskGuid;
    }

    public String getText() {
        return text;
    }

    public String getTrainingGuid() {
        return trainingGuid;
    }

    public String getTrajectoryGuid() {
        return trajectoryGuid;
    }

    public String getTrajectoryLessonGuid() {
        return trajectoryLessonGuid;
    }

    public String getTrajectoryStageGuid() {
        return trajectoryStageGuid;
    }

    /**
     * Lets the author be filled in after construction, such as on a comment made with the short
     * constructor.
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public String toString() {
        return "CardComment{" +
                "commentGuid='" + commentGuid + '\'' +
                ", author='" + author + '\'' +
                ", avatar='" + avatar + '\'' +
                ", text='" + text + '\'' +
                ", entityGuid='" + entityGuid + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", taskGuid='" + taskGuid + '\'' +
                ", trainingGuid='" + trainingGuid + '\'' +
                ", postGuid='" + postGuid + '\'' +
                '}';
    }
}
