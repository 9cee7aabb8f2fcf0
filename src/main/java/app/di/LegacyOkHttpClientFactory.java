package app.di;

import app.network.JsonContentTypeInterceptor;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import app.network.HostSchemeInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

/**
 * Supplies the legacy OkHttpClient. It takes the same interceptors as BaseOkHttpClientFactory except
 * ApiVersionInterceptor, which is not passed in here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> requestProvider;

  private final Provider<HostSchemeInterceptor> configProvider;

  // Here policyProvider holds the JsonContentTypeInterceptor. In BaseOkHttpClientFactory the same
  // name holds ApiVersionInterceptor.
  private final Provider<JsonContentTypeInterceptor> policyProvider;

  private final Provider<ChuckerInterceptor> loggerProvider;

  private LegacyOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> requestProvider,
      Provider<HostSchemeInterceptor> configProvider,
      Provider<JsonContentTypeInterceptor> policyProvider,
      Provider<ChuckerInterceptor> loggerProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.configProvider = configProvider;
    this.policyProvider = policyProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right on each call. This class keeps no client between
    // calls.
    return provide(module, requestProvider.get(), configProvider.get(), policyProvider.get(), loggerProvider.get());
  }

  public static LegacyOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> requestProvider,
      Provider<HostSchemeInterceptor> configProvider,
      Provider<JsonContentTypeInterceptor> policyProvider,
      Provider<ChuckerInterceptor> loggerProvider) {
    return new LegacyOkHttpClientFactory(module, requestProvider, configProvider, policyProvider, loggerProvider);
  }

  public static OkHttpClient provide(NetworkModule instance,
      HttpLoggingInterceptor requestInterceptor, HostSchemeInterceptor configInterceptor,
      JsonContentTypeInterceptor policyInterceptor, ChuckerInterceptor loggerInterceptor) {
    // A null client fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyOkHttpClient(requestInterceptor, configInterceptor, policyInterceptor, loggerInterceptor));
  }
}
