/*
 * Supplies the converter from BasicReport to RequestReportItem, which
 * ConverterFactory2.reportRequestConverter builds from a Gson instance. get() resolves the Gson
 * provider and delegates to the static provideBasicReports. A caller that already holds a Gson can
 * call that static method directly, without a factory instance.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.requests.RequestReportItem;
import com.oblezo.domain.entity.reports.BasicReport;
import com.google.gson.Gson;

public final class BasicReportFactory implements dagger.internal.Factory<ValueConverter<BasicReport, RequestReportItem>> {
  private final ConverterFactory2 component;

  private final javax.inject.Provider<Gson> gsonProvider;

  private BasicReportFactory(ConverterFactory2 component,
      javax.inject.Provider<Gson> gsonProvider) {
    this.component = component;
    this.gsonProvider = gsonProvider;
  }

  public static BasicReportFactory create(ConverterFactory2 component,
      javax.inject.Provider<Gson> gsonProvider) {
    return new BasicReportFactory(component, gsonProvider);
  }

  public static ValueConverter<BasicReport, RequestReportItem> provideBasicReports(
      ConverterFactory2 component, Gson gson) {
    // A null from the module fails here with a NullPointerException instead of being handed to the
    // injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.reportRequestConverter(gson));
  }

  @Override
  public ValueConverter<BasicReport, RequestReportItem> get() {
    return provideBasicReports(component, gsonProvider.get());
  }
}
