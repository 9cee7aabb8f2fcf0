/*
 * Sets ExamFragment's viewModelSavedStateFactory field to the given ScreenCreator, nothing more.
 */
package app.exam;

import navigation.factory.ScreenCreator;

public final class ExamFragmentInjector {

  public static void inject(ExamFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
