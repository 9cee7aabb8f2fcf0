/*
 * Sets ExamIntroFragment's viewModelSavedStateFactory field to the given ScreenCreator, nothing
 * more.
 */
package app.exam;

import navigation.factory.ScreenCreator;

public final class ExamIntroFragmentInjector {

  public static void inject(ExamIntroFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
