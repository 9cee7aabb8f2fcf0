/*
 * Writes the given ScreenCreator into the image fragment's viewModelSavedStateFactory field; null
 * is stored unchanged.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryImageFragment;

import navigation.factory.ScreenCreator;

public final class ResultFieldInjector {
  public static void inject(TrajectoryImageFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
