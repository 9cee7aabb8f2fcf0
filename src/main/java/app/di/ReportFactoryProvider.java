/*
 * Binds the ReportFactory interface to ReportFactoryImpl. get() resolves the implementation from
 * its provider and passes it through AppModule.bindReportFactory, and callers receive that
 * method's result as a ReportFactory. Nothing is stored, so each get() repeats both steps.
 */
package app.di;

import com.oblezo.domain.entity.reports.factory.ReportFactory;
import com.oblezo.domain.entity.reports.factory.ReportFactoryImpl;

public final class ReportFactoryProvider implements dagger.internal.Factory<ReportFactory> {
  private final AppModule component;

  private final javax.inject.Provider<ReportFactoryImpl> reportFactoryImplProvider;

  private ReportFactoryProvider(AppModule component,
      javax.inject.Provider<ReportFactoryImpl> reportFactoryImplProvider) {
    this.component = component;
    this.reportFactoryImplProvider = reportFactoryImplProvider;
  }

  public static ReportFactoryProvider create(AppModule component,
      javax.inject.Provider<ReportFactoryImpl> reportFactoryImplProvider) {
    return new ReportFactoryProvider(component, reportFactoryImplProvider);
  }

  public static ReportFactory provideReportFactory(AppModule component,
      ReportFactoryImpl reportFactoryImpl) {
    // The result of bindReportFactory is checked here; a null throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.bindReportFactory(reportFactoryImpl));
  }

  @Override
  public ReportFactory get() {
    return provideReportFactory(component, reportFactoryImplProvider.get());
  }
}
