/*
 * Single static helper that assigns the view-model factory to CaseResultFragment's field.
 */
package app.casecard;

import androidx.lifecycle.ViewModelProvider;

public final class CaseResultFragmentInjector {
    public static void injectViewModelFactory(CaseResultFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
