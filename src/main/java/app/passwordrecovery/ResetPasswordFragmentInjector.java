/*
 * Member injection for ResetPasswordFragment: the static method assigns the given
 * ViewModelProvider.Factory directly to the fragment's field, without a null check.
 */
package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.ResetPasswordFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the fragment's viewModelFactory, replacing any earlier value.
 */
public final class ResetPasswordFragmentInjector {
  public static void injectViewModelFactory(ResetPasswordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
