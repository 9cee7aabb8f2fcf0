/*
 * Gives an AuthentifyByCodeActivity its view model factory by assigning the field directly, so
 * that field must be reachable from this package.
 */
package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes viewModelFactory, replacing any value already there.
 */
public final class AuthentifyByCodeActivityInjector {
  /**
   * Static and stateless, so calling it again simply overwrites the previous factory on the same
   * activity.
   */
  public static void injectViewModelFactory(AuthentifyByCodeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
