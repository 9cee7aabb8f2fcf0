/*
 * Sets the view model factory on an EvmeVioPlayerActivity by writing straight to its public
 * viewModelFactory field, with no checks.
 */
package app.evmevio.inject;

import com.oblezo.delivery.screens.evmevio.EvmeVioPlayerActivity;

import androidx.lifecycle.ViewModelProvider;

public final class EvmeVioPlayerActivityInjector {
    public static void injectViewModelFactory(EvmeVioPlayerActivity evmeVioPlayerActivity, ViewModelProvider.Factory viewModelFactory) {
        evmeVioPlayerActivity.viewModelFactory = viewModelFactory;
    }
}
