package app.login;

import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into viewModelFactory, replacing any value already there.
 */
public final class AuthByPhoneActivityInjector {
  public static void injectCallback(AuthByPhoneActivity instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
