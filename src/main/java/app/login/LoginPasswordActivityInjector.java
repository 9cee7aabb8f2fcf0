package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;

import app.session.j1_2;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class LoginPasswordActivityInjector {
  public static void injectCallback(AuthentifyByLoginPasswordActivity instance,
      j1_2.c_2 callback) {
    instance.viewModelFactory = callback;
  }
}
