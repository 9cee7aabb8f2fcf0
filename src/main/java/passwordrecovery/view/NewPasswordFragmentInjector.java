/*
 * Writes the given factory directly into the NewPasswordFragment's viewModelFactory field,
 * replacing any earlier value.
 */
package passwordrecovery.view;

import androidx.lifecycle.ViewModelProvider;

public final class NewPasswordFragmentInjector {
    public static void injectViewModelFactory(NewPasswordFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
