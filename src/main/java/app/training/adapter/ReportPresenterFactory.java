package app.training.adapter;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FeedInteractor;
import app.content.ForwardingDataSource;
import app.content.TrainingRepository;
import error.ErrorHandler;
import app.reports.sync.ReportsInteractor;

import rn.d_2;
import rn.h_2;

/**
 * Builds a TrainingFeedPresenter from three constructor dependencies, then fills four more through
 * BasePresenterInjector setters.
 */
public final class ReportPresenterFactory implements d_2<TrainingFeedPresenter> {

  private final h_2<FeedInteractor> reportRepository;

  private final h_2<TrainingRepository> userSession;

  private final h_2<ReportsInteractor> resources;

  private final h_2<AnalyticsTracker> eventTracker;

  private final h_2<ForwardingDataSource> navigator;

  private final h_2<ErrorHandler> config;

  private final h_2<ReportFactory> reportFactory;

  private ReportPresenterFactory(
      h_2<FeedInteractor> reportRepository,
      h_2<TrainingRepository> userSession,
      h_2<ReportsInteractor> resources,
      h_2<AnalyticsTracker> eventTracker,
      h_2<ForwardingDataSource> navigator,
      h_2<ErrorHandler> config,
      h_2<ReportFactory> reportFactory) {

    this.reportRepository = reportRepository;
    this.userSession = userSession;
    this.resources = resources;
    this.eventTracker = eventTracker;
    this.navigator = navigator;
    this.config = config;
    this.reportFactory = reportFactory;
  }

  @Override
  public TrainingFeedPresenter get() {
    // The instance must exist before the setters below can run on it.
    TrainingFeedPresenter instance =
        newPresenter(reportRepository.get(), userSession.get(), resources.get());
    // Each setter receives the provider whose type it takes, whatever the field's name;
    // eventTracker, for example, supplies the message displayer.
    BasePresenterInjector.injectSetMessageDisplayer(instance, eventTracker.get());
    BasePresenterInjector.injectSetInteractor(instance, navigator.get());
    BasePresenterInjector.injectSetErrorLogger(instance, config.get());
    BasePresenterInjector.injectSetReportFactory(instance, reportFactory.get());
    // Every call returns a new, fully injected presenter.
    return instance;
  }

  public static ReportPresenterFactory create(
      h_2<FeedInteractor> reportRepository,
      h_2<TrainingRepository> userSession,
      h_2<ReportsInteractor> resources,
      h_2<AnalyticsTracker> eventTracker,
      h_2<ForwardingDataSource> navigator,
      h_2<ErrorHandler> config,
      h_2<ReportFactory> reportFactory) {
    return new ReportPresenterFactory(
        reportRepository, userSession, resources, eventTracker, navigator, config, reportFactory);
  }

  /**
   * Returns a presenter without the four setter dependencies; a caller using this directly must
   * inject them itself.
   */
  public static TrainingFeedPresenter newPresenter(
      FeedInteractor feedInteractor,
      TrainingRepository trainingInteractor,
      ReportsInteractor reportsInteractor) {
    return new TrainingFeedPresenter(feedInteractor, trainingInteractor, reportsInteractor);
  }
}
