package app.certificates;

public final class ProfileFragmentInjector {
    /**
     * Writes the field directly, replacing any value ProfileFragment already held.
     */
    public static void injectCallback(ProfileFragment instance, androidx.lifecycle.ViewModelProvider.Factory callback) {
        instance.viewModelFactory = callback;
    }
}
