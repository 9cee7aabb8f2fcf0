/*
 * Writes the ScreenCreator into the error fragment's viewModelFactory field; it does no other
 * setup and no checks.
 */
package injection2;

import com.oblezo.delivery.screens.disk.FilePreviewErrorFragment;

import navigation.factory.ScreenCreator;

public final class FilePreviewErrorFragmentInjector {
  public static void inject(FilePreviewErrorFragment filePreviewErrorFragment,
      ScreenCreator screenCreator) {
    filePreviewErrorFragment.viewModelFactory = screenCreator;
  }
}
