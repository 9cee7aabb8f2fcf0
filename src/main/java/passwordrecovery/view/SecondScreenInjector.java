package passwordrecovery.view;

import app.session.j1_2;

public final class SecondScreenInjector {
    /**
     * Assigns the fragment's viewModelFactory, so that field must stay accessible here.
     */
    public static void injectCallback(NewPasswordFragment instance, j1_2.c_2 callback) {
        instance.viewModelFactory = callback;
    }
}
