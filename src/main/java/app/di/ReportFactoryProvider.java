package app.di;

import com.oblezo.domain.entity.reports.factory.ReportFactory;
import com.oblezo.domain.entity.reports.factory.ReportFactoryImpl;

/**
 * Binds ReportFactory through the app module. The module receives a ReportFactoryImpl, resolved
 * from its provider on each get(), and decides what is returned for the interface.
 */
public final class ReportFactoryProvider implements rn.d_2<ReportFactory> {
  private final AppModule component;

  private final rn.h_2<ReportFactoryImpl> reportFactoryImplProvider;

  private ReportFactoryProvider(AppModule component,
      rn.h_2<ReportFactoryImpl> reportFactoryImplProvider) {
    this.component = component;
    this.reportFactoryImplProvider = reportFactoryImplProvider;
  }

  public static ReportFactoryProvider create(AppModule component,
      rn.h_2<ReportFactoryImpl> reportFactoryImplProvider) {
    return new ReportFactoryProvider(component, reportFactoryImplProvider);
  }

  public static ReportFactory provideReportFactory(AppModule component,
      ReportFactoryImpl reportFactoryImpl) {
    return rn.g_2.d(component.provideReportFactory(reportFactoryImpl));
  }

  @Override
  public ReportFactory get() {
    return provideReportFactory(component, reportFactoryImplProvider.get());
  }
}
