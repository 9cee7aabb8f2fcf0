/*
 * Builds TasksViewModel for Dagger: get() constructs it from the task and feed providers, then
 * sets four more members through BasePresenterInjector. Every call yields a new instance.
 */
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

@SuppressWarnings("all")
public final class TasksViewModelFactory implements Factory<TasksViewModel> {
  private final Provider<TaskManager> tasksInteractor;

  private final Provider<FeedRepository> feedInteractor;

  /**
   * Despite its name, this supplies the AnalyticsTracker that get() passes to setAnalyticsTracker.
   */
  private final Provider<AnalyticsTracker> messageDisplayer;

  /**
   * Supplies the ForwardingDataSource set through setInteractor.
   */
  private final Provider<ForwardingDataSource> interactor;

  private final Provider<ErrorHandler> errorLogger;

  private final Provider<ReportFactory> reportFactory;

  private TasksViewModelFactory(Provider<TaskManager> tasksInteractor,
      Provider<FeedRepository> feedInteractor, Provider<AnalyticsTracker> messageDisplayer,
      Provider<ForwardingDataSource> interactor, Provider<ErrorHandler> errorLogger,
      Provider<ReportFactory> reportFactory) {
    this.tasksInteractor = tasksInteractor;
    this.feedInteractor = feedInteractor;
    this.messageDisplayer = messageDisplayer;
    this.interactor = interactor;
    this.errorLogger = errorLogger;
    this.reportFactory = reportFactory;
  }

  public static TasksViewModelFactory create(Provider<TaskManager> tasksInteractor,
      Provider<FeedRepository> feedInteractor, Provider<AnalyticsTracker> messageDisplayer,
      Provider<ForwardingDataSource> interactor, Provider<ErrorHandler> errorLogger,
      Provider<ReportFactory> reportFactory) {
    // Only stores the providers; none is called until get().
    return new TasksViewModelFactory(tasksInteractor, feedInteractor, messageDisplayer, interactor, errorLogger, reportFactory);
  }

  /**
   * Takes only the two interactors; the four injected members stay unset on a view
   * model built here.
   */
  public static TasksViewModel newInstance(TaskManager tasksInteractor, FeedRepository feedInteractor) {
    return new TasksViewModel(tasksInteractor, feedInteractor);
  }

  @Override
  public TasksViewModel get() {
    TasksViewModel instance = newInstance(tasksInteractor.get(), feedInteractor.get());
    // These setters run after construction, so the constructor body cannot use the tracker,
    // interactor, error handler or report factory.
    BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
    BasePresenterInjector.setInteractor(instance, interactor.get());
    BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }
}
