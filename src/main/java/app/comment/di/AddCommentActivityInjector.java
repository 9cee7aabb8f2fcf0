/*
 * Assigns dependencies straight into fields of an AddCommentActivity, one static method per field,
 * so an injector can fill an activity that already exists; each method only overwrites its field
 * and checks nothing, so a null argument is stored as given.
 */
package app.comment.di;

import com.oblezo.delivery.screens.comment.AddCommentActivity;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import html.text.HtmlRenderer;
import navigation.factory.ScreenCreator;

public final class AddCommentActivityInjector {
  public static void injectReportFactory(AddCommentActivity instance, ReportFactory reportFactory) {
    instance.reportFactory = reportFactory;
  }

  public static void injectActiveLinks(AddCommentActivity instance, HtmlRenderer activeLinks) {
    instance.activeLinks = activeLinks;
  }

  public static void injectViewModelSavedStateFactory(AddCommentActivity instance,
      ScreenCreator viewModelSavedStateFactory) {
    instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
  }
}
