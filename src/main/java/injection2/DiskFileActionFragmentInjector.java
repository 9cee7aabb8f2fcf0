/*
 * Writes the given ScreenCreator into the fragment's viewModelFactory field, overwriting any value
 * already there.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskFileActionFragment;

import navigation.factory.ScreenCreator;

public final class DiskFileActionFragmentInjector {
  public static void inject(DiskFileActionFragment diskFileActionFragment,
      ScreenCreator screenCreator) {
    diskFileActionFragment.viewModelFactory = screenCreator;
  }
}
