/*
 * Static member-injection helpers for CardLandingActivity: each method writes one dependency
 * straight into the matching field of the given activity, so those fields must be reachable from
 * this package, and the methods can run in any order.
 */
package app.cardview;

import com.oblezo.delivery.screens.CardLandingActivity;

import html.text.HtmlRenderer;

import androidx.lifecycle.ViewModelProvider;

import navigation.factory.ScreenCreator;

public final class CardLandingInjector {
    public static void injectActiveLinksDecorator(CardLandingActivity instance, HtmlRenderer activeLinksDecorator) {
        instance.activeLinksDecorator = activeLinksDecorator;
    }

    public static void injectViewModelFactory(CardLandingActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectViewModelSavedStateFactory(CardLandingActivity instance, ScreenCreator viewModelSavedStateFactory) {
        instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
    }
}
