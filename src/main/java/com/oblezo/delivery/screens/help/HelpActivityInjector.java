package com.oblezo.delivery.screens.help;

import app.session.j1_2;

public final class HelpActivityInjector {

    /**
     * Writes the package-private field directly, so this class must stay in HelpActivity's
     * package.
     */
    public static void injectViewModelFactory(HelpActivity instance, j1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
