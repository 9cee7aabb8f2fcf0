/*
 * Assigns DuelStartFragment's package-private view model factory, which must be set before its
 * onViewCreated runs.
 */
package com.oblezo.delivery.screens.duels;

import androidx.lifecycle.ViewModelProvider;

public final class DuelStartInjector {

    public static void setViewModelFactory(DuelStartFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
