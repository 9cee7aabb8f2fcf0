package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;

import app.session.j1_2;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthentifyByCodeActivityInjector {
  public static void injectCallback(AuthentifyByCodeActivity instance,
      j1_2.c_2 callback) {
    instance.viewModelFactory = callback;
  }
}
