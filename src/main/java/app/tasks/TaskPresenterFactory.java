package app.tasks;

import app.content.AnalyticsTracker;
import app.content.FeedRepository;
import app.content.ForwardingDataSource;
import app.content.TaskManager;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TasksViewModel. Two dependencies go through the constructor, and four more are set
 * afterwards through BasePresenterInjector.
 */
@SuppressWarnings("all")
public final class TaskPresenterFactory implements Factory<TasksViewModel> {
  private final Provider<TaskManager> repository;

  private final Provider<FeedRepository> dataSource;

  private final Provider<AnalyticsTracker> eventBus;

  private final Provider<ForwardingDataSource> analyticsTracker;

  private final Provider<ErrorHandler> logger;

  private final Provider<ReportFactory> reportFactory;

  private TaskPresenterFactory(Provider<TaskManager> repository,
      Provider<FeedRepository> dataSource, Provider<AnalyticsTracker> eventBus,
      Provider<ForwardingDataSource> analyticsTracker, Provider<ErrorHandler> logger,
      Provider<ReportFactory> reportFactory) {
    this.repository = repository;
    this.dataSource = dataSource;
    this.eventBus = eventBus;
    this.analyticsTracker = analyticsTracker;
    this.logger = logger;
    this.reportFactory = reportFactory;
  }

  public static TaskPresenterFactory create(Provider<TaskManager> repository,
      Provider<FeedRepository> dataSource, Provider<AnalyticsTracker> eventBus,
      Provider<ForwardingDataSource> analyticsTracker, Provider<ErrorHandler> logger,
      Provider<ReportFactory> reportFactory) {
    return new TaskPresenterFactory(repository, dataSource, eventBus, analyticsTracker, logger, reportFactory);
  }

  /**
   * Takes only the repository and data source; the four injected members stay unset on a view
   * model built here.
   */
  public static TasksViewModel newInstance(TaskManager repository, FeedRepository dataSource) {
    return new TasksViewModel(repository, dataSource);
  }

  @Override
  public TasksViewModel get() {
    // A new view model is created on every get().
    TasksViewModel instance = newInstance(repository.get(), dataSource.get());
    // Setter injection runs after construction. The TasksViewModel constructor therefore cannot
    // use the AnalyticsTracker, ForwardingDataSource, ErrorHandler or ReportFactory.
    BasePresenterInjector.setAnalyticsTracker(instance, eventBus.get());
    BasePresenterInjector.setInteractor(instance, analyticsTracker.get());
    BasePresenterInjector.setErrorHandler(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }
}
