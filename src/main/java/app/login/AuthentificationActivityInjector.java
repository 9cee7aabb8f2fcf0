/*
 * Assigns an AuthManager and a ViewModelProvider.Factory directly into an
 * AuthentificationActivity's fields.
 */
package app.login;

import com.oblezo.delivery.screens.authentify.AuthentificationActivity;

import app.content.AuthManager;

import androidx.lifecycle.ViewModelProvider;

public final class AuthentificationActivityInjector {
  /**
   * Each setter is independent of the other, so either may run first, and a repeated call
   * overwrites the earlier value.
   */
  public static void injectProfileInteractor(AuthentificationActivity instance,
      AuthManager profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  public static void injectViewModelFactory(AuthentificationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
