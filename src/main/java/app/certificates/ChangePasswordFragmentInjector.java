package app.certificates;

public final class ChangePasswordFragmentInjector {
    /**
     * Same direct field write as for ProfileFragment, here for ChangePasswordFragment.
     */
    public static void injectCallback(ChangePasswordFragment instance, androidx.lifecycle.ViewModelProvider.Factory callback) {
        instance.viewModelFactory = callback;
    }
}
