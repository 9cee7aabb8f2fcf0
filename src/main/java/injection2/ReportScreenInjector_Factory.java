package injection2;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.disk.DiskSearchViewModel;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import content.DiskInteractor;
import app.content.ForwardingDataSource;

import rn.d_2;
import rn.h_2;

/**
 * Produces DiskSearchViewModel: one constructor argument plus four dependencies set after
 * construction.
 */
public final class ReportScreenInjector_Factory implements d_2<DiskSearchViewModel> {
  private final h_2<DiskInteractor> diskInteractorProvider;

  private final h_2<AnalyticsTracker> analyticsTrackerProvider;

  private final h_2<ForwardingDataSource> forwardingDataSourceProvider;

  private final h_2<error.ErrorHandler> errorHandlerProvider;

  private final h_2<ReportFactory> reportFactoryProvider;

  private ReportScreenInjector_Factory(h_2<DiskInteractor> diskInteractorProvider,
      h_2<AnalyticsTracker> analyticsTrackerProvider,
      h_2<ForwardingDataSource> forwardingDataSourceProvider,
      h_2<error.ErrorHandler> errorHandlerProvider,
      h_2<ReportFactory> reportFactoryProvider) {
    this.diskInteractorProvider = diskInteractorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.forwardingDataSourceProvider = forwardingDataSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  public static ReportScreenInjector_Factory newInstance(h_2<DiskInteractor> diskInteractorProvider, h_2<AnalyticsTracker> analyticsTrackerProvider, h_2<ForwardingDataSource> forwardingDataSourceProvider, h_2<error.ErrorHandler> errorHandlerProvider, h_2<ReportFactory> reportFactoryProvider) {
    return new ReportScreenInjector_Factory(diskInteractorProvider, analyticsTrackerProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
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
    BasePresenterInjector.setMessageDisplayer(instance, analyticsTrackerProvider.get());
    BasePresenterInjector.setInteractor(instance, forwardingDataSourceProvider.get());
    BasePresenterInjector.setErrorLogger(instance, errorHandlerProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    return instance;
  }
}
