package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthentifyByLoginPasswordActivityInjector {
  public static void injectCallback(AuthentifyByLoginPasswordActivity instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
