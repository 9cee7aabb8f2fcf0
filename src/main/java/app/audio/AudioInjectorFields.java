package app.audio;

import html.text.HtmlRenderer;

import androidx.lifecycle.ViewModelProvider;

import navigation.factory.ScreenCreator;

/**
 * Внедрение полей во фрагмент аудио карточки
 */
public final class AudioInjectorFields {

    /**
     * Writes the activeLinks field, not a field named after the setter.
     */
    public static void setAudioHelper(AudioCardFragment fragment, HtmlRenderer audioHelper) {
        fragment.activeLinks = audioHelper;
    }

    /**
     * Writes viewModelFactory.
     */
    public static void setSettings(AudioCardFragment fragment, ViewModelProvider.Factory settings) {
        fragment.viewModelFactory = settings;
    }

    /**
     * Writes viewModelSavedStateFactory. All three fields must stay accessible from app.audio for
     * these assignments to compile.
     */
    public static void setAnalytics(AudioCardFragment fragment, ScreenCreator analytics) {
        fragment.viewModelSavedStateFactory = analytics;
    }
}
