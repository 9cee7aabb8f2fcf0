/*
 * Assigns a ViewModelProvider.Factory directly into a DuelsActiveFragment's viewModelFactory field
 * via a static helper.
 */
package app.duels2;

import androidx.lifecycle.ViewModelProvider;

public final class DuelsActiveFragmentInjector {
    public static void injectViewModelFactory(DuelsActiveFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;

    }
}
