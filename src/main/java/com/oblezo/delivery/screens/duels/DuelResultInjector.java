/*
 * Assigns DuelResultFragment's package-private view model factory, which must be set before its
 * onViewCreated runs.
 */
package com.oblezo.delivery.screens.duels;

import androidx.lifecycle.ViewModelProvider;

public final class DuelResultInjector {

    public static void setViewModelFactory(DuelResultFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
