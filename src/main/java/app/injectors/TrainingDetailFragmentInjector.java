package app.injectors;

import html.text.HtmlRenderer;

import navigation.factory.ScreenCreator;

public final class TrainingDetailFragmentInjector {
  /**
   * The HtmlRenderer is stored in the fragment's activeLinks field.
   */
  public static void injectDispatcher(TrainingDetailFragment instance, HtmlRenderer dispatcher) {
    instance.activeLinks = dispatcher;
  }

  /**
   * The ScreenCreator fills viewModelSavedStateFactory.
   */
  public static void injectTracker(TrainingDetailFragment instance, ScreenCreator tracker) {
    instance.viewModelSavedStateFactory = tracker;
  }
}
