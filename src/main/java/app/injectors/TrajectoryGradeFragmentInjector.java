/*
 * Writes the given ScreenCreator into the grade fragment's viewModelSavedStateFactory field; a
 * later call overwrites an earlier one.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryGradeFragment;

import navigation.factory.ScreenCreator;

public final class TrajectoryGradeFragmentInjector {
  public static void inject(TrajectoryGradeFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
