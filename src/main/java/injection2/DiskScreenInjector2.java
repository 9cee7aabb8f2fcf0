/*
 * Puts the ScreenCreator into the DiskFragment2 viewModelSavedStateFactory field, not into a
 * viewModelFactory field.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskFragment2;

import navigation.factory.ScreenCreator;

public final class DiskScreenInjector2 {
  public static void inject(DiskFragment2 diskFragment2, ScreenCreator screenCreator) {
    diskFragment2.viewModelSavedStateFactory = screenCreator;
  }
}
