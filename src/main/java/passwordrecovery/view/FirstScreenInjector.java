package passwordrecovery.view;

import app.session.j1_2;

public final class FirstScreenInjector {
    /**
     * Assigns the fragment's viewModelFactory, so that field must stay accessible here.
     */
    public static void injectCallback(CodeEntryFragment instance, j1_2.c_2 callback) {
        instance.viewModelFactory = callback;
    }
}
