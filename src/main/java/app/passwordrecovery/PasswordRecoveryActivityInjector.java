package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity;

import app.session.j1_2;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class PasswordRecoveryActivityInjector {
  public static void injectCallback(PasswordRecoveryActivity instance,
      j1_2.c_2 callback) {
    instance.viewModelFactory = callback;
  }
}
