/*
 * Gives a PasswordRecoveryActivity its view model factory by assigning the field directly, so that
 * field must be reachable from this package.
 */
package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes viewModelFactory, replacing any value already there.
 */
public final class PasswordRecoveryActivityInjector {
  /**
   * Static and stateless, so calling it again simply overwrites the previous factory on the same
   * activity.
   */
  public static void injectViewModelFactory(PasswordRecoveryActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
