/*
 * Getters and setters for the ids of the post, task, training, lesson, stage and trajectory that
 * own a piece of content.
 */
package com.oblezo.domain.entity.basic;

public interface ContentOwner {

    String getPostId();

    String getTaskId();

    String getTrainingId();

    String getLessonId();

    String getStageId();

    String getTrajectoryId();

    void setPostId(String postId);

    void setTaskId(String taskId);

    void setTrainingId(String trainingId);

    void setLessonId(String lessonId);

    void setStageId(String stageId);

    void setTrajectoryId(String trajectoryId);

}
