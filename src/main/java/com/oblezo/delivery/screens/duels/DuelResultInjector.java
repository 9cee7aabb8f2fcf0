package com.oblezo.delivery.screens.duels;

import app.session.j1_2;

/**
 * Assigns the package-visible view model factory of DuelResultFragment.
 */
public final class DuelResultInjector {

    public static void setViewModelFactory(DuelResultFragment activity, j1_2.c_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
