/*
 * Gives an AuthentifyBySSOActivity its view model factory by assigning the field directly, so that
 * field must be reachable from this package.
 */
package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyBySSOActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes viewModelFactory, replacing any value already there.
 */
public final class AuthentifyBySSOActivityInjector {
  /**
   * Static and stateless, so calling it again simply overwrites the previous factory on the same
   * activity.
   */
  public static void injectViewModelFactory(AuthentifyBySSOActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
