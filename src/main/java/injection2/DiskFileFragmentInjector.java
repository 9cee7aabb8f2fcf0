/*
 * Assigns the ScreenCreator to the fragment's viewModelFactory field without any check, so a null
 * is stored as it is.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskFileFragment;

import navigation.factory.ScreenCreator;

public final class DiskFileFragmentInjector {
  public static void inject(DiskFileFragment diskFileFragment, ScreenCreator screenCreator) {
    diskFileFragment.viewModelFactory = screenCreator;
  }
}
