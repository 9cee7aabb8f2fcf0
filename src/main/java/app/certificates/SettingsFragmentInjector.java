/*
 * Static setters that store the given values into SettingsFragment's package-private navigator and
 * viewModelFactory fields, unchanged.
 */
package app.certificates;

import app.navigation.Navigation;

import androidx.lifecycle.ViewModelProvider;

public final class SettingsFragmentInjector {
    public static void injectNavigator(SettingsFragment instance, Navigation navigatorService) {
        instance.navigator = navigatorService;
    }

    public static void injectViewModelFactory(SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
