/*
 * Sets ExamResultFragment's viewModelSavedStateFactory field to the given ScreenCreator, nothing
 * more.
 */
package app.exam;

import navigation.factory.ScreenCreator;

public final class ExamResultFragmentInjector {

  public static void inject(ExamResultFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
