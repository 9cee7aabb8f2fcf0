/*
 * Sets the congrats fragment's viewModelSavedStateFactory field to the given ScreenCreator by
 * direct assignment, without checks.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryCongratsFragment;

import navigation.factory.ScreenCreator;

public final class TrajectoryCongratsFragmentInjector {
  public static void inject(TrajectoryCongratsFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
