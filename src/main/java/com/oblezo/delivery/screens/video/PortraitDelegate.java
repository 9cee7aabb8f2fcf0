/*
 * Backs the isPortrait property of VideoPlayerViewModel; each assignment emits a new SettingsState
 * that carries the new orientation.
 */
package com.oblezo.delivery.screens.video;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

import kotlin.Unit;

public final class PortraitDelegate extends ObservableProperty {

    final VideoPlayerViewModel model;

    public PortraitDelegate(Object initialValue, VideoPlayerViewModel model) {
        super(initialValue);
        this.model = model;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        // Keeps dialogOpened from the current state. copyDefault with mask 1 takes dialogOpened
        // from the state and isPortrait from the argument, so a state of (true, false) set to
        // portrait becomes (true, true).
        boolean isPortrait = (Boolean) newValue;
        VideoPlayerViewModel.SettingsState settings = VideoPlayerViewModel.getSettingsSubject(model).getValue();
        Unit unit;
        if (settings != null) {
            VideoPlayerViewModel.SettingsState it = settings;
            VideoPlayerViewModel viewModel = model;
            VideoPlayerViewModel.getSettingsSubject(viewModel).onNext(VideoPlayerViewModel.SettingsState.copyDefault(it, false, isPortrait, 1, null));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        // unit is null only when the subject held no value. The default state (false, false) is
        // then the base, giving (false, isPortrait).
        if (unit == null) {
            VideoPlayerViewModel viewModel = model;
            VideoPlayerViewModel.SettingsState defaultValue = VideoPlayerViewModel.getDefaultSettings();
            VideoPlayerViewModel.getSettingsSubject(viewModel).onNext(VideoPlayerViewModel.SettingsState.copyDefault(defaultValue, false, isPortrait, 1, null));
        }
    }
}
