package app.comment.di;

import com.oblezo.delivery.screens.comment.AddCommentActivity;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import html.text.HtmlRenderer;
import navigation.factory.ScreenCreator;

/**
 * These static setters write the activity's fields directly, so those fields cannot be private.
 */
public final class AddCommentActivityInjector {
  public static void injectReportFactory(AddCommentActivity instance, ReportFactory reportFactory) {
    instance.reportFactory = reportFactory;
  }

  /**
   * This sets activeLinks, whatever the method name says.
   */
  public static void injectPresenter(AddCommentActivity instance, HtmlRenderer presenter) {
    instance.activeLinks = presenter;
  }

  /**
   * This sets viewModelSavedStateFactory, whatever the method name says.
   */
  public static void injectTracker(AddCommentActivity instance, ScreenCreator tracker) {
    instance.viewModelSavedStateFactory = tracker;
  }
}
