package app.tasks;

import app.content.AnalyticsTracker;
import app.content.FeedRepository;
import app.content.ForwardingDataSource;
import app.content.TaskManager;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import inject.DaggerFactory;
import inject.DaggerProvider;

/**
 * Builds a TasksViewModel. Two dependencies go through the constructor, and four more are set
 * afterwards through BasePresenterInjector.
 */
@SuppressWarnings("all")
public final class TaskPresenterFactory implements DaggerFactory<TasksViewModel> {
  private final DaggerProvider<TaskManager> repository;

  private final DaggerProvider<FeedRepository> dataSource;

  private final DaggerProvider<AnalyticsTracker> eventBus;

  private final DaggerProvider<ForwardingDataSource> analyticsTracker;

  private final DaggerProvider<ErrorHandler> logger;

  private final DaggerProvider<ReportFactory> reportFactory;

  private TaskPresenterFactory(DaggerProvider<TaskManager> repository,
      DaggerProvider<FeedRepository> dataSource, DaggerProvider<AnalyticsTracker> eventBus,
      DaggerProvider<ForwardingDataSource> analyticsTracker, DaggerProvider<ErrorHandler> logger,
      DaggerProvider<ReportFactory> reportFactory) {
    this.repository = repository;
    this.dataSource = dataSource;
    this.eventBus = eventBus;
    this.analyticsTracker = analyticsTracker;
    this.logger = logger;
    this.reportFactory = reportFactory;
  }

  public static TaskPresenterFactory create(DaggerProvider<TaskManager> repository,
      DaggerProvider<FeedRepository> dataSource, DaggerProvider<AnalyticsTracker> eventBus,
      DaggerProvider<ForwardingDataSource> analyticsTracker, DaggerProvider<ErrorHandler> logger,
      DaggerProvider<ReportFactory> reportFactory) {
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
    BasePresenterInjector.setMessageDisplayer(instance, eventBus.get());
    BasePresenterInjector.setInteractor(instance, analyticsTracker.get());
    BasePresenterInjector.setErrorLogger(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }
}
