/*
 * Holds the video player's settings as three delegated properties and RxJava subjects. Setting
 * isPortrait, cardMedia or videoSpeed runs the matching delegate. That delegate pushes a new
 * SettingsState, a version string or a speed name into a subject, and the static accessors let the
 * delegates reach these private subjects. Views read the streams through getSettings, getVersion
 * and getChosenSpeed. setDialogOpened emits a state built from its argument and the current
 * orientation.
 */
package com.oblezo.delivery.screens.video;

import com.oblezo.delivery.common.android.SkillcupViewModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadWriteProperty;

import io.reactivex.Observable;

import kotlin.reflect.KProperty;

import com.oblezo.delivery.videoservice.PlayerQuality;
import com.oblezo.delivery.videoservice.PlayerSpeed;

import io.reactivex.subjects.BehaviorSubject;

public final class VideoPlayerViewModel extends SkillcupViewModel {

    public static final Companion Companion = new Companion();

    /**
     * Starting value of settingsSubject, and the base that PortraitDelegate falls back to when the
     * subject holds no value.
     */
    private static final SettingsState defaultSettingState = new SettingsState(false, false);

    /**
     * Each delegate is given this view model and touches its subjects only in afterChange, which
     * runs when a setter assigns a value.
     */
    private final ReadWriteProperty isPortraitProperty = new PortraitDelegate(false, this);
    private final ReadWriteProperty cardMediaProperty = new CardMediaDelegate(null, this);
    private final ReadWriteProperty videoSpeedProperty = new VideoSpeedDelegate(null, this);
    /**
     * Both string subjects start with the empty string, so subscribers receive "" until a delegate
     * emits.
     */
    private final BehaviorSubject<String> versionSubject = BehaviorSubject.createDefault("");
    private BehaviorSubject<String> _chosenSpeed = BehaviorSubject.createDefault("");
    private final BehaviorSubject<SettingsState> settingsSubject = BehaviorSubject.createDefault(defaultSettingState);

    public static SettingsState getDefaultSettings() {
        return defaultSettingState;
    }

    public static BehaviorSubject<String> getVersionSubject(VideoPlayerViewModel model) {
        return model.versionSubject;
    }

    public static BehaviorSubject<String> getChosenSpeedSubject(VideoPlayerViewModel model) {
        return model._chosenSpeed;
    }

    public static BehaviorSubject<SettingsState> getSettingsSubject(VideoPlayerViewModel model) {
        return model.settingsSubject;
    }

    public PlayerQuality getCardMedia() {
        // Each accessor must pass the KProperty at the index of its own property: 0 for
        // isPortrait, 1 for cardMedia, 2 for videoSpeed.
        return (PlayerQuality) cardMediaProperty.getValue(this, properties[1]);
    }

    public Observable<String> getVersion() {
        return versionSubject;
    }

    public Observable<String> getChosenSpeed() {
        // hide() keeps callers from pushing values into the subject; getVersion and getSettings
        // return their subjects directly.
        return _chosenSpeed.hide();
    }

    public Observable<SettingsState> getSettings() {
        return settingsSubject;
    }

    public PlayerSpeed getVideoSpeed() {
        return (PlayerSpeed) videoSpeedProperty.getValue(this, properties[2]);
    }

    public boolean isPortrait() {
        return (Boolean) isPortraitProperty.getValue(this, properties[0]);
    }

    public void setCardMedia(PlayerQuality value) {
        this.cardMediaProperty.setValue(this, properties[1], value);
    }

    public void setPortrait(boolean value) {
        this.isPortraitProperty.setValue(this, properties[0], value);
    }

    public void setVideoSpeed(PlayerSpeed value) {
        this.videoSpeedProperty.setValue(this, properties[2], value);
    }

    public void setDialogOpened(boolean value) {
        // Replaces the whole state, taking the orientation from the isPortrait property rather
        // than from the last emitted state.
        this.settingsSubject.onNext(new SettingsState(value, isPortrait()));
    }

    /**
     * Property references handed to the delegates; their order must match the indexes the getters
     * and setters use.
     */
    static final KProperty<?>[] properties = {
            //declare isPortrait
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(VideoPlayerViewModel.class, "isPortrait", "isPortrait()Z", 0)),
            //declare cardMedia
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(VideoPlayerViewModel.class, "cardMedia", "getCardMedia()Lcom/oblezo/delivery/videoservice/PlayerQuality;", 0)),
            //declare videoSpeed
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(VideoPlayerViewModel.class, "videoSpeed", "getVideoSpeed()Lcom/oblezo/delivery/videoservice/PlayerSpeed;", 0))
    };

    public static final class SettingsState {

        private final boolean dialogOpened;
        private final boolean isPortrait;

        /**
         * Bit 1 of mask keeps dialogOpened from settings and bit 2 keeps isPortrait; a clear bit
         * takes the argument instead, and marker is ignored. With settings (true, false) and
         * arguments (false, true), mask 0 gives (false, true), mask 1 gives (true, true) and mask
         * 3 gives (true, false).
         */
        public static SettingsState copyDefault(SettingsState settings, boolean dialogOpened, boolean isPortrait, int mask, Object marker) {
            boolean newPortrait;
            boolean newDialogOpened;
            if ((mask & 1) != 0) newDialogOpened = settings.dialogOpened;
            else {
                newDialogOpened = dialogOpened;
            }
            if ((mask & 2) != 0) newPortrait = settings.isPortrait;
            else {
                newPortrait = isPortrait;
            }
            return settings.copy(newDialogOpened, newPortrait);
        }

        public SettingsState(boolean dialogOpened, boolean isPortrait) {
            this.dialogOpened = dialogOpened;
            this.isPortrait = isPortrait;
        }

        public final SettingsState copy(boolean dialogOpened, boolean isPortrait) {
            return new SettingsState(dialogOpened, isPortrait);
        }

        public final boolean getDialogOpened() {
            return dialogOpened;
        }

        public final boolean isPortrait() {
            return isPortrait;
        }

        @Override
        public String toString() {
            return "SettingsState(dialogOpened=" + dialogOpened + ", isPortrait=" + isPortrait + ")";
        }

        @Override
        public int hashCode() {
            // Computes dialogOpened × 31 plus isPortrait, each as 0 or 1, so the four states hash
            // to 0, 1, 31 and 32. This stays consistent with equals, which compares both flags.
            int dialogHash = dialogOpened ? 1 : 0;
            byte portraitHash = 1;

            int result = dialogHash * 31;
            if (!isPortrait) {
                portraitHash = 0;
            }

            return result + portraitHash;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SettingsState) {
                    SettingsState state = (SettingsState) other;
                    if (dialogOpened == state.dialogOpened && isPortrait == state.isPortrait) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
