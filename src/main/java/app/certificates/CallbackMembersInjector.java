package app.certificates;

public final class CallbackMembersInjector {
    /**
     * Writes the field directly, replacing any value ProfileFragment already held.
     */
    public static void injectCallback(ProfileFragment instance, n1.j1_2.c_2 callback) {
        instance.viewModelFactory = callback;
    }
}
