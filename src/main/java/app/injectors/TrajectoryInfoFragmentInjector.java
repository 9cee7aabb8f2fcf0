/*
 * Three separate static setters fill a trajectory info fragment by direct field assignment: the
 * HtmlRenderer as activeLinks, the ForwardingDataSource as eventHubInteractor and the
 * ScreenCreator as viewModelSavedStateFactory. None depends on another, so they may run in any
 * order, and none checks for null.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.TrajectoryInfoFragment;

import app.content.ForwardingDataSource;

import html.text.HtmlRenderer;

import navigation.factory.ScreenCreator;

public final class TrajectoryInfoFragmentInjector {
  public static void injectActiveLinks(TrajectoryInfoFragment instance, HtmlRenderer activeLinks) {
    instance.activeLinks = activeLinks;
  }

  public static void injectEventHubInteractor(TrajectoryInfoFragment instance, ForwardingDataSource eventHubInteractor) {
    instance.eventHubInteractor = eventHubInteractor;
  }

  public static void injectViewModelSavedStateFactory(TrajectoryInfoFragment instance, ScreenCreator viewModelSavedStateFactory) {
    instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
  }
}
