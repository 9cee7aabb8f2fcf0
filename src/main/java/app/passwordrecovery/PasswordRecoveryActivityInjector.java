package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class PasswordRecoveryActivityInjector {
  public static void injectCallback(PasswordRecoveryActivity instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
