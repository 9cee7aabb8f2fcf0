/*
 * Sets the package-private viewModelFactory field of a FinishedDuelsFragment from outside the
 * class.
 */
package app.duels3;

import androidx.lifecycle.ViewModelProvider;

public final class FinishedDuelsFragmentInjector {
  public static void injectViewModelFactory(FinishedDuelsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
