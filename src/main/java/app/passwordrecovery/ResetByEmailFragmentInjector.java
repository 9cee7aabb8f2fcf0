/*
 * Member injection for ResetByEmailFragment: the static method assigns the given
 * ViewModelProvider.Factory directly to the fragment's field, without a null check.
 */
package app.passwordrecovery;

import com.oblezo.delivery.screens.passwordrecovery.ResetByEmailFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the fragment's viewModelFactory, replacing any earlier value.
 */
public final class ResetByEmailFragmentInjector {
  public static void injectViewModelFactory(ResetByEmailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
