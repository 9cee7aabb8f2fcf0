/*
 * Writes a ScreenCreator straight into a StageFragment's viewModelSavedStateFactory field, which
 * therefore cannot be private.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.StageFragment;

import navigation.factory.ScreenCreator;

public final class StageFragmentInjector {
  public static void inject(StageFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
