/*
 * Assigns the given view model factory straight into a ProfileFragment's field.
 */
package app.certificates;

public final class ProfileFragmentInjector {
    public static void injectViewModelFactory(ProfileFragment instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
