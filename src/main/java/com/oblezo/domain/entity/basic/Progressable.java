package com.oblezo.domain.entity.basic;

/**
 * Content whose learning progress is shown in percent.
 */
public interface Progressable {
    int getProgress();

    void setProgress(int progress);
}
