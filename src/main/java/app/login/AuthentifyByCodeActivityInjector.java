package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthentifyByCodeActivityInjector {
  public static void injectCallback(AuthentifyByCodeActivity instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
