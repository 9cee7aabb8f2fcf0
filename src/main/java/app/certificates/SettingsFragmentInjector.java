package app.certificates;

import app.navigation.Navigator;

import app.session.j1_2;

/**
 * Static setters for SettingsFragment's package-visible fields. Arguments are stored as given,
 * including null.
 */
public final class SettingsFragmentInjector {
    public static void injectNavigator(SettingsFragment instance, Navigator navigatorService) {
        instance.navigator = navigatorService;
    }

    public static void injectViewModelFactory(SettingsFragment instance, j1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
