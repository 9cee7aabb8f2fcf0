/*
 * Gives an AuthByPhoneActivity its view model factory by assigning the field directly, so that
 * field must be reachable from this package.
 */
package app.login;

import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes viewModelFactory, replacing any value already there.
 */
public final class AuthByPhoneActivityInjector {
  /**
   * Static and stateless, so calling it again simply overwrites the previous factory on the same
   * activity.
   */
  public static void injectViewModelFactory(AuthByPhoneActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
