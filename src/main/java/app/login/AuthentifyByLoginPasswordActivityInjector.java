/*
 * A static setter that puts a ViewModelProvider.Factory into the login activity's viewModelFactory
 * field; because it writes the field directly, that field cannot be private.
 */
package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes viewModelFactory, replacing any value already there.
 */
public final class AuthentifyByLoginPasswordActivityInjector {
  public static void injectViewModelFactory(AuthentifyByLoginPasswordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
