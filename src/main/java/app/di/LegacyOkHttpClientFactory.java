/*
 * Builds an OkHttpClient through NetworkModule.provideLegacyOkHttpClient from four interceptors:
 * logging, host scheme, JSON content type and Chucker. create captures the module and one provider
 * per interceptor. get() resolves each provider and passes the values to the static provide, which
 * also serves callers that already hold the interceptors and rejects a null client.
 */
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
  // The module is the receiver of every provideLegacyOkHttpClient call and is fixed at
  // construction.
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<HostSchemeInterceptor> hostInterceptorProvider;

  private final Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider;

  // Chucker comes through its own provider, so each client gets whatever ChuckerInterceptor that
  // provider yields when get() runs.
  private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  private LegacyOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSchemeInterceptor> hostInterceptorProvider,
      Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.contentTypeInterceptorProvider = contentTypeInterceptorProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right on each call. This class keeps no client between
    // calls.
    return provide(module, loggingInterceptorProvider.get(), hostInterceptorProvider.get(), contentTypeInterceptorProvider.get(), chuckerInterceptorProvider.get());
  }

  // Wraps the providers without calling any of them, so no interceptor is built until get() runs.
  public static LegacyOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSchemeInterceptor> hostInterceptorProvider,
      Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    return new LegacyOkHttpClientFactory(module, loggingInterceptorProvider, hostInterceptorProvider, contentTypeInterceptorProvider, chuckerInterceptorProvider);
  }

  public static OkHttpClient provide(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, HostSchemeInterceptor hostInterceptor,
      JsonContentTypeInterceptor contentTypeInterceptor, ChuckerInterceptor chuckerInterceptor) {
    // A null client fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyOkHttpClient(loggingInterceptor, hostInterceptor, contentTypeInterceptor, chuckerInterceptor));
  }
}
