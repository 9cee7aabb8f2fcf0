/*
 * Writes the given factory directly into the CodeEntryFragment's viewModelFactory field, replacing
 * any earlier value.
 */
package passwordrecovery.view;

import androidx.lifecycle.ViewModelProvider;

public final class CodeEntryFragmentInjector {
    public static void injectViewModelFactory(CodeEntryFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
