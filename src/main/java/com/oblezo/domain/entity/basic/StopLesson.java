package com.oblezo.domain.entity.basic;

/**
 * A writable flag: whatever setStopLesson stores, isStopLesson should return.
 */
public interface StopLesson {

    boolean isStopLesson();
    void setStopLesson(boolean stopLesson);
}
