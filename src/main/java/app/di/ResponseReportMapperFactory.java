/*
 * Builds the converter from ResponseReportItem to BasicReport by calling
 * ConverterFactory2.reportResponseConverter with a Gson instance, a ReportFactory and an
 * ErrorHandler. Its output type, BasicReport, is the input type of the converter supplied by
 * BasicReportMapperFactory. get resolves the three providers and hands the values to the static
 * provide.
 */
package app.di;

import com.oblezo.data.api.responses.ResponseReportItem;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.factory.ReportFactory;
import com.google.gson.Gson;

import app.convert.ValueConverter;
import error.ErrorHandler;

public final class ResponseReportMapperFactory implements dagger.internal.Factory<ValueConverter<ResponseReportItem, BasicReport>> {
  private final ConverterFactory2 module;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<ReportFactory> reportFactoryProvider;

  private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;

  private ResponseReportMapperFactory(ConverterFactory2 module, javax.inject.Provider<Gson> gson,
      javax.inject.Provider<ReportFactory> reportFactory, javax.inject.Provider<ErrorHandler> errorHandler) {
    this.module = module;
    this.gsonProvider = gson;
    this.reportFactoryProvider = reportFactory;
    this.errorHandlerProvider = errorHandler;
  }

  @Override
  public ValueConverter<ResponseReportItem, BasicReport> get() {
    // Dependencies are resolved in argument order (Gson, ReportFactory, ErrorHandler) on each
    // call, and the module is asked for a converter each time.
    return provide(module, gsonProvider.get(), reportFactoryProvider.get(), errorHandlerProvider.get());
  }

  public static ResponseReportMapperFactory create(ConverterFactory2 module,
      javax.inject.Provider<Gson> gson, javax.inject.Provider<ReportFactory> reportFactory,
      javax.inject.Provider<ErrorHandler> errorHandler) {
    return new ResponseReportMapperFactory(module, gson, reportFactory, errorHandler);
  }

  public static ValueConverter<ResponseReportItem, BasicReport> provide(ConverterFactory2 instance,
      Gson gson, ReportFactory reportFactory, ErrorHandler errorHandler) {
    // If reportResponseConverter returns null, a NullPointerException is thrown instead.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.reportResponseConverter(gson, reportFactory, errorHandler));
  }
}
