/*
 * Static helpers assign an HtmlRenderer and a ViewModelProvider.Factory straight into a
 * DuelCardActivity's activeLinks and viewModelFactory fields, with no checks on the values.
 */
package app.duels2;

import com.oblezo.delivery.screens.duels.DuelCardActivity;

import html.text.HtmlRenderer;

import androidx.lifecycle.ViewModelProvider;

public final class DuelCardActivityFieldInjector {
    public static void injectActiveLinks(DuelCardActivity instance, HtmlRenderer activeLinks) {
        instance.activeLinks = activeLinks;
    }

    public static void injectViewModelFactory(DuelCardActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;

    }
}
