/*
 * Sets the given ScreenCreator as the activity's viewModelSavedStateFactory field; it must run
 * before the activity reads that field.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity;

import navigation.factory.ScreenCreator;

public final class DiskDownloadFileInjector {
  public static void inject(DiskDownloadFileActivity diskDownloadFileActivity,
      ScreenCreator screenCreator) {
    diskDownloadFileActivity.viewModelSavedStateFactory = screenCreator;
  }
}
