package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryInfoFragment;

import app.content.ForwardingDataSource;

import html.text.HtmlRenderer;

import navigation.factory.ScreenCreator;

/**
 * Three independent setters, one per field. Each must run before the fragment reads its field.
 */
public final class TrajectoryInfoFragmentInjector {
  public static void injectDispatcher(TrajectoryInfoFragment instance, HtmlRenderer dispatcher) {
    instance.activeLinks = dispatcher;
  }

  public static void injectRepository(TrajectoryInfoFragment instance, ForwardingDataSource repository) {
    // The ForwardingDataSource is stored in the field named eventHubInteractor.
    instance.eventHubInteractor = repository;
  }

  public static void injectTracker(TrajectoryInfoFragment instance, ScreenCreator tracker) {
    instance.viewModelSavedStateFactory = tracker;
  }
}
