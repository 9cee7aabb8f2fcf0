package app.login;

import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity;

import app.session.j1_2;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthByPhoneActivityInjector {
  public static void injectCallback(AuthByPhoneActivity instance,
      j1_2.c_2 callback) {
    instance.viewModelFactory = callback;
  }
}
