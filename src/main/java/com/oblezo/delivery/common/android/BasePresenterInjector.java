/*
 * Static setters that assign BasePresenter's protected dependencies, that is the analytics
 * tracker, interactor, error handler and report factory, from outside the class, so that an
 * injector can fill them. Each setter overwrites the field it targets with the given value.
 */
package com.oblezo.delivery.common.android;

import com.oblezo.domain.entity.reports.factory.ReportFactory;
import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

public final class BasePresenterInjector {

  public static void setAnalyticsTracker(BasePresenter basePresenter,
                                         AnalyticsTracker analyticsTracker) {
    basePresenter.analyticsTracker = analyticsTracker;
  }

  public static void setInteractor(BasePresenter basePresenter,
                                   ForwardingDataSource interactor) {
    basePresenter.interactor = interactor;
  }

  public static void setErrorHandler(BasePresenter basePresenter, ErrorHandler errorHandler) {
    basePresenter.errorHandler = errorHandler;
  }

  public static void setReportFactory(BasePresenter basePresenter, ReportFactory reportFactory) {
    basePresenter.reportFactory = reportFactory;
  }
}
