/*
 * Two independent static setters fill a training detail fragment by direct assignment, the
 * HtmlRenderer into activeLinks and the ScreenCreator into viewModelSavedStateFactory, in any
 * order.
 */
package app.injectors;

import html.text.HtmlRenderer;

import navigation.factory.ScreenCreator;

public final class TrainingDetailFragmentInjector {
  public static void injectActiveLinks(TrainingDetailFragment instance, HtmlRenderer activeLinks) {
    instance.activeLinks = activeLinks;
  }

  public static void injectViewModelSavedStateFactory(TrainingDetailFragment instance, ScreenCreator viewModelSavedStateFactory) {
    instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
  }
}
