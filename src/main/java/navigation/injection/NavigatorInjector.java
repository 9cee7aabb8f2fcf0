package navigation.injection;

import app.session.ViewModelProvider;

public final class NavigatorInjector {

    /**
     * Assigns the field directly, so this must run before the fragment reads viewModelFactory.
     */
    public static void setNavigator(
            PasswordRecoveryFragment instance,
            ViewModelProvider.ViewModelFactory navigator) {
        instance.viewModelFactory = navigator;
    }

}
