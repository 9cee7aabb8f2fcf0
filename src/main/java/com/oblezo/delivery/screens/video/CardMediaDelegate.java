/*
 * Backs the cardMedia property of VideoPlayerViewModel. Each newly set quality is turned into its
 * version string, which is pushed to the model's version subject.
 */
package com.oblezo.delivery.screens.video;

import com.oblezo.domain.entity.quality.MediaQuality;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

import com.oblezo.delivery.videoservice.PlayerQuality;

public final class CardMediaDelegate extends ObservableProperty {

    final VideoPlayerViewModel model;

    public CardMediaDelegate(Object initialValue, VideoPlayerViewModel model) {
        super(initialValue);
        this.model = model;
    }

    @Override
    protected void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        // Runs after every assignment, even one that repeats the old value. A null quality, a
        // quality with no MediaQuality, or one with no version emits nothing, so observers keep
        // the last version or the empty string the subject starts with.
        PlayerQuality value = (PlayerQuality) newValue;
        PlayerQuality oldVal = (PlayerQuality) oldValue;
        if (value != null) {
            MediaQuality mediaQuality = value.getQuality();
            if (mediaQuality != null) {
                String version = mediaQuality.getVersion();
                if (version != null) {
                    VideoPlayerViewModel.getVersionSubject(this.model).onNext(version);
                }
            }
        }

    }
}
