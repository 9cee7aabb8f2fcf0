package com.oblezo.domain.entity.reports;

public interface StopLessonReport {

    /**
     * True when this report should stop the lesson.
     */
    boolean isStopLesson();
}
