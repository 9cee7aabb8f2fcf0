package app.login;

import com.oblezo.delivery.screens.authentify.AuthentificationActivity;

import app.content.AuthManager;

import androidx.lifecycle.ViewModelProvider;

/**
 * Each setter writes one field independently, so either can run first.
 */
public final class AuthentificationActivityInjector {
  public static void injectSettings(AuthentificationActivity instance,
      AuthManager profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  public static void injectCallback(AuthentificationActivity instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
