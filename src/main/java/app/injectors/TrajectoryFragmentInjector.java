/*
 * Puts the given ScreenCreator into the trajectory fragment's viewModelSavedStateFactory field by
 * plain assignment.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryFragment;

import navigation.factory.ScreenCreator;

public final class TrajectoryFragmentInjector {
  public static void inject(TrajectoryFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
