/*
 * Sets the screen creator on a TrainingCardsFragment by plain field assignment, so that field must
 * stay visible to this class.
 */
package app.training.adapter;

import navigation.factory.ScreenCreator;

public final class TrainingCardsFragmentInjector {

  /**
   * Sets the fragment's viewModelSavedStateFactory field directly.
   */
  public static void injectViewModelSavedStateFactory(
      TrainingCardsFragment instance, ScreenCreator viewModelSavedStateFactory) {
    instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
  }
}
