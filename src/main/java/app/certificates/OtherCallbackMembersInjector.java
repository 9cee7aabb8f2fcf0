package app.certificates;

public final class OtherCallbackMembersInjector {
    /**
     * Same direct field write as for ProfileFragment, here for ChangePasswordFragment.
     */
    public static void injectCallback(ChangePasswordFragment instance, n1.j1_2.c_2 callback) {
        instance.viewModelFactory = callback;
    }
}
