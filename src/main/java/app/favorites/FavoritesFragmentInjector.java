/*
 * Stores the given ViewModelProvider.Factory directly in the fragment's viewModelFactory field,
 * unchecked.
 */
package app.favorites;

import androidx.lifecycle.ViewModelProvider;

public final class FavoritesFragmentInjector {
  public static void inject(FavoritesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
