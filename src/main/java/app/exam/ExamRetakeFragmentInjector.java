/*
 * Sets ExamRetakeFragment's viewModelSavedStateFactory field to the given ScreenCreator, nothing
 * more.
 */
package app.exam;

import navigation.factory.ScreenCreator;

public final class ExamRetakeFragmentInjector {

  public static void inject(ExamRetakeFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
