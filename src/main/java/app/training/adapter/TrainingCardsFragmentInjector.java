package app.training.adapter;

import navigation.factory.ScreenCreator;

public final class TrainingCardsFragmentInjector {

  /**
   * Sets the fragment's viewModelSavedStateFactory field directly.
   */
  public static void injectImageLoader(
      TrainingCardsFragment instance, ScreenCreator _viewModelSavedStateFactory) {
    instance.viewModelSavedStateFactory = _viewModelSavedStateFactory;
  }
}
