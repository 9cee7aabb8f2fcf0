package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.ResetByEmailFragment;

import app.session.j1_2;

/**
 * Writes callback into the fragment's viewModelFactory, replacing any earlier value.
 */
public final class PasswordRecoveryScreenInjector {
  public static void injectCallback(ResetByEmailFragment instance,
      j1_2.c_2 callback) {
    instance.viewModelFactory = callback;
  }
}
