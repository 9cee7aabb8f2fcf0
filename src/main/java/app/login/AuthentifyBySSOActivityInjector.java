package app.login;

import com.oblezo.delivery.screens.authentify.AuthentifyBySSOActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthentifyBySSOActivityInjector {
  public static void injectCallback(AuthentifyBySSOActivity instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
