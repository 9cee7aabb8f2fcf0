/*
 * Writes the ScreenCreator into the player fragment's viewModelFactory field, replacing any
 * earlier value.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskPlayerFragment;

import navigation.factory.ScreenCreator;

public final class DiskPlayerFragmentInjector {
  public static void inject(DiskPlayerFragment diskPlayerFragment, ScreenCreator screenCreator) {
    diskPlayerFragment.viewModelFactory = screenCreator;
  }
}
