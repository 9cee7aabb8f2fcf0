/*
 * Assigns a ViewModelFactory, not a ScreenCreator, to the search activity's viewModelFactory
 * field, replacing any earlier value.
 */
package injection2;

import com.oblezo.delivery.screens.disk.DiskSearchActivity;

import com.oblezo.delivery.app.di.module.viewmodel.ViewModelFactory;

public final class DiskSearchInjector {
  public static void inject(DiskSearchActivity diskSearchActivity, ViewModelFactory factory) {
    diskSearchActivity.viewModelFactory = factory;
  }
}
