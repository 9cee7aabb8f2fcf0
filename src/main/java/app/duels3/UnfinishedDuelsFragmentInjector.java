/*
 * Sets the package-private viewModelFactory field of an UnfinishedDuelsFragment from outside the
 * class.
 */
package app.duels3;

import androidx.lifecycle.ViewModelProvider;

public final class UnfinishedDuelsFragmentInjector {
  public static void injectViewModelFactory(UnfinishedDuelsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
