/*
 * Supplies TrainingFeedPresenter instances from seven Providers. get() builds the presenter
 * through newPresenter with the feed, training and reports interactors, then sets the remaining
 * four dependencies on it through BasePresenterInjector before returning it.
 */
package app.training.adapter;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FeedInteractor;
import app.content.ForwardingDataSource;
import app.content.TrainingInteractor;
import error.ErrorHandler;
import app.reports.sync.ReportsInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportPresenterFactory implements Factory<TrainingFeedPresenter> {

  /**
   * Each Provider's type, not its field name, tells its role: this one supplies the FeedInteractor
   * given first to the presenter's constructor.
   */
  private final Provider<FeedInteractor> reportRepository;

  private final Provider<TrainingInteractor> userSession;

  private final Provider<ReportsInteractor> resources;

  private final Provider<AnalyticsTracker> eventTracker;

  private final Provider<ForwardingDataSource> navigator;

  private final Provider<ErrorHandler> config;

  private final Provider<ReportFactory> reportFactory;

  private ReportPresenterFactory(
      Provider<FeedInteractor> reportRepository,
      Provider<TrainingInteractor> userSession,
      Provider<ReportsInteractor> resources,
      Provider<AnalyticsTracker> eventTracker,
      Provider<ForwardingDataSource> navigator,
      Provider<ErrorHandler> config,
      Provider<ReportFactory> reportFactory) {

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
    // Only the three interactors go to the constructor; the other four Providers are read after
    // construction, so the presenter cannot use those values inside its constructor.
    TrainingFeedPresenter instance =
        newPresenter(reportRepository.get(), userSession.get(), resources.get());
    // The AnalyticsTracker is set as message displayer, the ForwardingDataSource as interactor,
    // the ErrorHandler as error logger and the ReportFactory as report factory; each Provider is
    // read once per get() call.
    BasePresenterInjector.injectSetMessageDisplayer(instance, eventTracker.get());
    BasePresenterInjector.injectSetInteractor(instance, navigator.get());
    BasePresenterInjector.injectSetErrorLogger(instance, config.get());
    BasePresenterInjector.injectSetReportFactory(instance, reportFactory.get());
    return instance;
  }

  public static ReportPresenterFactory create(
      Provider<FeedInteractor> reportRepository,
      Provider<TrainingInteractor> userSession,
      Provider<ReportsInteractor> resources,
      Provider<AnalyticsTracker> eventTracker,
      Provider<ForwardingDataSource> navigator,
      Provider<ErrorHandler> config,
      Provider<ReportFactory> reportFactory) {
    return new ReportPresenterFactory(
        reportRepository, userSession, resources, eventTracker, navigator, config, reportFactory);
  }

  /**
   * Usable without Providers, but a presenter made this way has none of the four injected setters
   * applied.
   */
  public static TrainingFeedPresenter newPresenter(
      FeedInteractor feedInteractor,
      TrainingInteractor trainingInteractor,
      ReportsInteractor reportsInteractor) {
    return new TrainingFeedPresenter(feedInteractor, trainingInteractor, reportsInteractor);
  }
}
