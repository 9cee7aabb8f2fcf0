package app.exam;

import navigation.factory.ScreenCreator;

public final class TestFragmentInjector {

  /**
   * Writes viewModelSavedStateFactory directly, so that field cannot be private.
   */
  public static void inject(TestFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
