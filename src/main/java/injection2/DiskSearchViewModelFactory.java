/*
 * Builds DiskSearchViewModel for Dagger. newInstance keeps five providers; get() constructs the
 * view model from the DiskInteractor provider, then passes the other four dependencies to
 * BasePresenterInjector, one setter each. Whether two calls share a dependency depends only on how
 * its Provider is scoped.
 */
package injection2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.disk.DiskSearchViewModel;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import interactors.DiskInteractor;
import app.content.ForwardingDataSource;


/**
 * Produces DiskSearchViewModel: one constructor argument plus four dependencies set after
 * construction.
 */
public final class DiskSearchViewModelFactory implements Factory<DiskSearchViewModel> {
  /**
   * get() reads this provider first; if it throws, no view model is built and none of the other
   * providers is asked.
   */
  private final Provider<DiskInteractor> diskInteractorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Despite its type, its value is handed to setInteractor, separately from the DiskInteractor the
   * constructor takes.
   */
  private final Provider<ForwardingDataSource> forwardingDataSourceProvider;

  private final Provider<error.ErrorHandler> errorHandlerProvider;

  private final Provider<ReportFactory> reportFactoryProvider;

  /**
   * Private, so callers obtain the factory only through newInstance.
   */
  private DiskSearchViewModelFactory(Provider<DiskInteractor> diskInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider,
      Provider<error.ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    this.diskInteractorProvider = diskInteractorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.forwardingDataSourceProvider = forwardingDataSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  /**
   * Stores the providers without reading them; none is called until get().
   */
  public static DiskSearchViewModelFactory newInstance(Provider<DiskInteractor> diskInteractorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ForwardingDataSource> forwardingDataSourceProvider, Provider<error.ErrorHandler> errorHandlerProvider, Provider<ReportFactory> reportFactoryProvider) {
    return new DiskSearchViewModelFactory(diskInteractorProvider, analyticsTrackerProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
  }

  /**
   * Takes only the DiskInteractor, so the other four are unavailable inside the
   * DiskSearchViewModel constructor.
   */
  public static DiskSearchViewModel provideInstance(DiskInteractor diskInteractor) {
    return new DiskSearchViewModel(diskInteractor);
  }

  @Override
  public DiskSearchViewModel get() {
    // Each call fetches every source again and builds a new instance. All four setters run before
    // it is returned, so callers never see it partly set up.
    DiskSearchViewModel instance = provideInstance(diskInteractorProvider.get());
    // The four providers are read in the order the setters run, so any dependency with side
    // effects on creation is made after the view model itself.
    BasePresenterInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BasePresenterInjector.setInteractor(instance, forwardingDataSourceProvider.get());
    BasePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    return instance;
  }
}
