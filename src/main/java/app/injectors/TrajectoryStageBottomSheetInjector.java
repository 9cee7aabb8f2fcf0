/*
 * Fills a trajectory stage bottom sheet's two dependency fields, activeLinks with an HtmlRenderer
 * and viewModelSavedStateFactory with a ScreenCreator, each through its own static setter that
 * assigns the argument directly.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryStageBottomSheet;

import html.text.HtmlRenderer;

import navigation.factory.ScreenCreator;

public final class TrajectoryStageBottomSheetInjector {
  public static void injectActiveLinks(TrajectoryStageBottomSheet instance,
      HtmlRenderer activeLinks) {
    instance.activeLinks = activeLinks;
  }

  public static void injectViewModelSavedStateFactory(TrajectoryStageBottomSheet instance, ScreenCreator viewModelSavedStateFactory) {
    // The ScreenCreator fills viewModelSavedStateFactory, independently of injectActiveLinks.
    instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
  }
}
