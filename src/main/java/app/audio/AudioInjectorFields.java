package app.audio;

import html.text.HtmlRenderer;

import app.session.j1_2;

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
    public static void setSettings(AudioCardFragment fragment, j1_2.c_2 settings) {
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
