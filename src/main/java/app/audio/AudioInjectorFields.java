/*
 * Static setters that write three fields of an AudioCardFragment directly. Each stores its
 * argument exactly as given, null included, with no checks, so those fragment fields must be
 * visible to this package.
 */
package app.audio;

import html.text.HtmlRenderer;

import androidx.lifecycle.ViewModelProvider;

import navigation.factory.ScreenCreator;

/**
 * Внедрение полей во фрагмент аудио карточки
 */
public final class AudioInjectorFields {

    public static void setActiveLinks(AudioCardFragment fragment, HtmlRenderer activeLinks) {
        fragment.activeLinks = activeLinks;
    }

    public static void setViewModelFactory(AudioCardFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setViewModelSavedStateFactory(AudioCardFragment fragment, ScreenCreator viewModelSavedStateFactory) {
        fragment.viewModelSavedStateFactory = viewModelSavedStateFactory;
    }
}
