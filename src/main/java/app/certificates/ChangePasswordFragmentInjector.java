/*
 * Assigns the given view model factory straight into a ChangePasswordFragment's field.
 */
package app.certificates;

public final class ChangePasswordFragmentInjector {
    public static void injectViewModelFactory(ChangePasswordFragment instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
