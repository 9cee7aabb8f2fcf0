/*
 * Puts the ScreenCreator into the DiskFragment viewModelFactory field; it must run before that
 * field is read.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskFragment;

import navigation.factory.ScreenCreator;

public final class DiskScreenInjector {
  public static void inject(DiskFragment diskFragment, ScreenCreator screenCreator) {
    diskFragment.viewModelFactory = screenCreator;
  }
}
