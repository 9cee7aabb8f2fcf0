package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.ResetPasswordFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into the fragment's viewModelFactory, replacing any earlier value.
 */
public final class ResetPasswordFragmentInjector {
  public static void injectCallback(ResetPasswordFragment instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
