/*
 * Builds the converter from BasicReport to ReportObject by calling
 * ConverterFactory2.basicReportConverter with a Gson instance, a ReportFactory and an
 * ErrorHandler. create stores the module and three providers, and get resolves them and passes the
 * values to the static provide. That method can also be called directly when the three
 * dependencies are already at hand.
 */
package app.di;

import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.factory.ReportFactory;
import com.google.gson.Gson;

import app.convert.ValueConverter;
import error.ErrorHandler;
import app.report.ReportObject;

public final class BasicReportMapperFactory implements dagger.internal.Factory<ValueConverter<BasicReport, ReportObject>> {
  private final ConverterFactory2 module;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<ReportFactory> reportFactoryProvider;

  private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;

  private BasicReportMapperFactory(ConverterFactory2 module, javax.inject.Provider<Gson> gson,
      javax.inject.Provider<ReportFactory> reportFactory, javax.inject.Provider<ErrorHandler> errorHandler) {
    this.module = module;
    this.gsonProvider = gson;
    this.reportFactoryProvider = reportFactory;
    this.errorHandlerProvider = errorHandler;
  }

  @Override
  public ValueConverter<BasicReport, ReportObject> get() {
    // Providers are queried in argument order (Gson, ReportFactory, ErrorHandler) on every call,
    // and every call asks the module for a converter again.
    return provide(module, gsonProvider.get(), reportFactoryProvider.get(), errorHandlerProvider.get());
  }

  public static BasicReportMapperFactory create(ConverterFactory2 module,
      javax.inject.Provider<Gson> gson, javax.inject.Provider<ReportFactory> reportFactory,
      javax.inject.Provider<ErrorHandler> errorHandler) {
    return new BasicReportMapperFactory(module, gson, reportFactory, errorHandler);
  }

  public static ValueConverter<BasicReport, ReportObject> provide(ConverterFactory2 instance,
      Gson gson, ReportFactory reportFactory, ErrorHandler errorHandler) {
    // A null converter from the module is rejected with a NullPointerException rather than being
    // injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.basicReportConverter(gson, reportFactory, errorHandler));
  }
}
