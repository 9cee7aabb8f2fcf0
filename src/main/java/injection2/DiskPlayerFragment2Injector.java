/*
 * Assigns the given ScreenCreator to the DiskPlayerFragment2 viewModelFactory field, with no null
 * check.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskPlayerFragment2;

import navigation.factory.ScreenCreator;

public final class DiskPlayerFragment2Injector {
  public static void inject(DiskPlayerFragment2 diskPlayerFragment2, ScreenCreator screenCreator) {
    diskPlayerFragment2.viewModelFactory = screenCreator;
  }
}
