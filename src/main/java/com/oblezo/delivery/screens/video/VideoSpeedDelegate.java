/*
 * Backs the videoSpeed property of VideoPlayerViewModel. After each assignment it pushes the
 * chosen speed's name to the model's chosen-speed subject.
 */
package com.oblezo.delivery.screens.video;

import video.VideoSpeed;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

import com.oblezo.delivery.videoservice.PlayerSpeed;

public final class VideoSpeedDelegate extends ObservableProperty {

    final VideoPlayerViewModel model;

    public VideoSpeedDelegate(Object initialValue, VideoPlayerViewModel model) {
        super(initialValue);
        this.model = model;
    }

    @Override
    protected void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        // A null PlayerSpeed, a null VideoSpeed or a null name emits nothing, so observers keep
        // the previous name or the initial empty string.
        PlayerSpeed value = (PlayerSpeed) newValue;
        PlayerSpeed oldVal = (PlayerSpeed) oldValue;
        if (value != null) {
            VideoSpeed playbackSpeed = value.getSpeed();
            if (playbackSpeed != null) {
                String speed = playbackSpeed.getName();
                if (speed != null) {
                    VideoPlayerViewModel.getChosenSpeedSubject(this.model).onNext(speed);
                }
            }
        }

    }
}
