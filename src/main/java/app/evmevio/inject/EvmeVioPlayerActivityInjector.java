package app.evmevio.inject;

import com.oblezo.delivery.screens.evmevio.EvmeVioPlayerActivity;

import app.session.j1_2;

/**
 * Only the activity's viewModelFactory field is assigned by this class.
 */
public final class EvmeVioPlayerActivityInjector {
    public static void injectNavigator(EvmeVioPlayerActivity evmeVioPlayerActivity, j1_2.c_2 viewModelFactory) {
        evmeVioPlayerActivity.viewModelFactory = viewModelFactory;
    }
}
