/*
 * Static setter that writes viewModelFactory straight into the package-private field of a
 * HelpActivity.
 */
package com.oblezo.delivery.screens.help;

import androidx.lifecycle.ViewModelProvider;

public final class HelpActivityInjector {

    public static void injectViewModelFactory(HelpActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
