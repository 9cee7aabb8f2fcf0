/*
 * Copies the given ScreenCreator into TrajectoryFragment2's viewModelSavedStateFactory field,
 * replacing whatever it held.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryFragment2;

import navigation.factory.ScreenCreator;

public final class TrajectoryFragment2Injector {
  public static void inject(TrajectoryFragment2 instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
