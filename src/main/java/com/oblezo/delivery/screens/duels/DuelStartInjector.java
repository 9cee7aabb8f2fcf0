package com.oblezo.delivery.screens.duels;

import app.session.j1_2;

/**
 * Assigns the package-visible view model factory of DuelStartFragment.
 */
public final class DuelStartInjector {

    public static void setViewModelFactory(DuelStartFragment activity, j1_2.c_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
