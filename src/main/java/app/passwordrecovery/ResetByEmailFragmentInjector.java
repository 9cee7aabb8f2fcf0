package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.ResetByEmailFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes callback into the fragment's viewModelFactory, replacing any earlier value.
 */
public final class ResetByEmailFragmentInjector {
  public static void injectCallback(ResetByEmailFragment instance,
      ViewModelProvider.Factory callback) {
    instance.viewModelFactory = callback;
  }
}
