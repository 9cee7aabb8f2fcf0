/*
 * Assigns the view model factory straight to the fragment's field, which must therefore be visible
 * from this package.
 */
package navigation.injection;

import androidx.lifecycle.ViewModelProvider;

public final class PasswordRecoveryFragmentInjector {

    public static void setViewModelFactory(
            PasswordRecoveryFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
