package app.training.adapter;

import navigation.factory.ScreenCreator;

public final class FieldInjector {

  /**
   * Sets the fragment's viewModelSavedStateFactory field directly.
   */
  public static void injectImageLoader(
      TrainingCardsFragment instance, ScreenCreator _viewModelSavedStateFactory) {
    instance.viewModelSavedStateFactory = _viewModelSavedStateFactory;
  }
}
