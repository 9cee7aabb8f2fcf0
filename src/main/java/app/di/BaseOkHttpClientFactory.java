package app.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import app.network.ApiVersionInterceptor;
import app.network.HostSchemeInterceptor;
import app.network.JsonContentTypeInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the base OkHttpClient from five interceptors. LegacyOkHttpClientFactory builds the
 * legacy client and is not passed an ApiVersionInterceptor.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  // Field names here do not follow their types. requestProvider holds the HttpLoggingInterceptor,
  // policyProvider the ApiVersionInterceptor, and clockProvider the JsonContentTypeInterceptor.
  private final Provider<HttpLoggingInterceptor> requestProvider;

  private final Provider<HostSchemeInterceptor> configProvider;

  private final Provider<ApiVersionInterceptor> policyProvider;

  private final Provider<JsonContentTypeInterceptor> clockProvider;

  private final Provider<ChuckerInterceptor> loggerProvider;

  private BaseOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> requestProvider,
      Provider<HostSchemeInterceptor> configProvider,
      Provider<ApiVersionInterceptor> policyProvider,
      Provider<JsonContentTypeInterceptor> clockProvider,
      Provider<ChuckerInterceptor> loggerProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.configProvider = configProvider;
    this.policyProvider = policyProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right on each call. This class keeps no client between
    // calls.
    return provide(module, requestProvider.get(), configProvider.get(), policyProvider.get(), clockProvider.get(), loggerProvider.get());
  }

  public static BaseOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> requestProvider,
      Provider<HostSchemeInterceptor> configProvider,
      Provider<ApiVersionInterceptor> policyProvider,
      Provider<JsonContentTypeInterceptor> clockProvider,
      Provider<ChuckerInterceptor> loggerProvider) {
    return new BaseOkHttpClientFactory(module, requestProvider, configProvider, policyProvider, clockProvider, loggerProvider);
  }

  public static OkHttpClient provide(NetworkModule instance,
      HttpLoggingInterceptor requestInterceptor, HostSchemeInterceptor configInterceptor,
      ApiVersionInterceptor policyInterceptor,
      JsonContentTypeInterceptor clockInterceptor, ChuckerInterceptor loggerInterceptor) {
    // A null client from provideBaseOkHttpClient fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseOkHttpClient(requestInterceptor, configInterceptor, policyInterceptor, clockInterceptor, loggerInterceptor));
  }
}
