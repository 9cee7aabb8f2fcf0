package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyBySSOActivity;

import app.session.j1_2;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthentifyBySSOActivityInjector {
  public static void injectCallback(AuthentifyBySSOActivity instance,
      j1_2.c_2 callback) {
    instance.viewModelFactory = callback;
  }
}
