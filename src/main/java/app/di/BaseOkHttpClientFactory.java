/*
 * Turns a NetworkModule and five interceptors into an OkHttpClient for injection. create stores
 * the module and the five providers. get() pulls one interceptor from each provider and passes
 * them to the static provide, which hands them to NetworkModule.provideBaseOkHttpClient and
 * rejects a null result. The static provide can also be called directly with interceptors already
 * in hand, skipping the providers. How the interceptors are arranged in the client is decided by
 * provideBaseOkHttpClient, not here.
 */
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
  // The module whose provideBaseOkHttpClient builds the client. It is held directly rather than
  // through a provider, so every get() uses this same module instance.
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<HostSchemeInterceptor> hostInterceptorProvider;

  private final Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;

  private final Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider;

  // Supplies the ChuckerInterceptor that is passed as the fifth interceptor argument.
  private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  // Private, so instances come only through create. Each provider is stored without being called,
  // so no interceptor is built until get().
  private BaseOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSchemeInterceptor> hostInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.apiVersionInterceptorProvider = apiVersionInterceptorProvider;
    this.contentTypeInterceptorProvider = contentTypeInterceptorProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right on each call. This class keeps no client between
    // calls.
    return provide(module, loggingInterceptorProvider.get(), hostInterceptorProvider.get(), apiVersionInterceptorProvider.get(), contentTypeInterceptorProvider.get(), chuckerInterceptorProvider.get());
  }

  public static BaseOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HostSchemeInterceptor> hostInterceptorProvider,
      Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
    return new BaseOkHttpClientFactory(module, loggingInterceptorProvider, hostInterceptorProvider, apiVersionInterceptorProvider, contentTypeInterceptorProvider, chuckerInterceptorProvider);
  }

  // Usable without a factory instance, for example by code that already holds all five
  // interceptors. The arguments reach the module in the same order they arrive here.
  public static OkHttpClient provide(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, HostSchemeInterceptor hostInterceptor,
      ApiVersionInterceptor apiVersionInterceptor,
      JsonContentTypeInterceptor contentTypeInterceptor, ChuckerInterceptor chuckerInterceptor) {
    // A null client from provideBaseOkHttpClient fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseOkHttpClient(loggingInterceptor, hostInterceptor, apiVersionInterceptor, contentTypeInterceptor, chuckerInterceptor));
  }
}
