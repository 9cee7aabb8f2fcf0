package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryStageBottomSheet;

import html.text.HtmlRenderer;

import navigation.factory.ScreenCreator;

public final class TrajectoryStageBottomSheetInjector {
  public static void injectDispatcher(TrajectoryStageBottomSheet instance,
      HtmlRenderer dispatcher) {
    // The HtmlRenderer is stored in the bottom sheet's activeLinks field.
    instance.activeLinks = dispatcher;
  }

  public static void injectTracker(TrajectoryStageBottomSheet instance, ScreenCreator tracker) {
    // The ScreenCreator fills viewModelSavedStateFactory, independently of injectDispatcher.
    instance.viewModelSavedStateFactory = tracker;
  }
}
