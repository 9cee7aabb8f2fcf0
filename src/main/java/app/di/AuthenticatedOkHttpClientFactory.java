/*
 * Dagger factory that supplies the OkHttpClient built by
 * NetworkModule.provideAuthenticatedOkHttpClient. Its inputs are logging, host/scheme,
 * API-version, JSON content-type, connectivity and Chucker interceptors, plus a request authorizer
 * and a token authenticator. create wraps the module and the providers. get() resolves them and
 * hands the values to the static provideAuthenticatedOkHttpClient, which throws
 * NullPointerException on a null client. No client is kept, so each get() yields what the module
 * returns for the current provider values.
 */
package app.di;

import app.request.RequestAuthorizer;
import app.network.ApiVersionInterceptor;
import app.network.HostSchemeInterceptor;
import app.network.JsonContentTypeInterceptor;
import app.network.NetworkConnectivityInterceptor;
import auth.TokenAuthenticator;

/**
 * Supplies a okhttp3.OkHttpClient from the network module out of eight dependencies, each fetched from its
 * provider whenever get() runs.
 */
public final class AuthenticatedOkHttpClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  /**
   * A module, not a provider, so the same instance builds the client on every get().
   */
  private final NetworkModule component;

  /**
   * The fields follow the module's parameter order; which interceptors the client uses, and in
   * what order, is decided inside the module.
   */
  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;

  private final javax.inject.Provider<HostSchemeInterceptor> hostInterceptorProvider;

  private final javax.inject.Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;

  private final javax.inject.Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider;

  private final javax.inject.Provider<RequestAuthorizer> requestAuthorizerProvider;

  private final javax.inject.Provider<NetworkConnectivityInterceptor> connectivityInterceptorProvider;

  /**
   * Requested like the other interceptors; whether it takes effect is up to the module.
   */
  private final javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> chuckerInterceptorProvider;

  private final javax.inject.Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  /**
   * Only position links each provider to its module argument, so create, this constructor and both
   * module calls must keep one order.
   */
  private AuthenticatedOkHttpClientFactory(NetworkModule component,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<HostSchemeInterceptor> hostInterceptorProvider,
      javax.inject.Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      javax.inject.Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider,
      javax.inject.Provider<RequestAuthorizer> requestAuthorizerProvider,
      javax.inject.Provider<NetworkConnectivityInterceptor> connectivityInterceptorProvider,
      javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> chuckerInterceptorProvider,
      javax.inject.Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.component = component;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.apiVersionInterceptorProvider = apiVersionInterceptorProvider;
    this.contentTypeInterceptorProvider = contentTypeInterceptorProvider;
    this.requestAuthorizerProvider = requestAuthorizerProvider;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  public static AuthenticatedOkHttpClientFactory create(NetworkModule component,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<HostSchemeInterceptor> hostInterceptorProvider,
      javax.inject.Provider<ApiVersionInterceptor> apiVersionInterceptorProvider,
      javax.inject.Provider<JsonContentTypeInterceptor> contentTypeInterceptorProvider,
      javax.inject.Provider<RequestAuthorizer> requestAuthorizerProvider,
      javax.inject.Provider<NetworkConnectivityInterceptor> connectivityInterceptorProvider,
      javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> chuckerInterceptorProvider,
      javax.inject.Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    // Each provider has its own type argument, so swapping two of them here would fail to compile
    // rather than wire the wrong dependency.
    return new AuthenticatedOkHttpClientFactory(component, loggingInterceptorProvider, hostInterceptorProvider, apiVersionInterceptorProvider, contentTypeInterceptorProvider, requestAuthorizerProvider, connectivityInterceptorProvider, chuckerInterceptorProvider, tokenAuthenticatorProvider);
  }

  /**
   * Static and taking resolved values, so a caller that already holds all eight can build the
   * client without a factory.
   */
  public static okhttp3.OkHttpClient provideAuthenticatedOkHttpClient(NetworkModule component,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, HostSchemeInterceptor hostInterceptor, ApiVersionInterceptor apiVersionInterceptor,
      JsonContentTypeInterceptor contentTypeInterceptor, RequestAuthorizer requestAuthorizer,
      NetworkConnectivityInterceptor connectivityInterceptor, com.chuckerteam.chucker.api.ChuckerInterceptor chuckerInterceptor, TokenAuthenticator tokenAuthenticator) {
    // A null client from the module stops here with a NullPointerException instead of reaching the
    // classes that inject it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideAuthenticatedOkHttpClient(loggingInterceptor, hostInterceptor, apiVersionInterceptor, contentTypeInterceptor, requestAuthorizer, connectivityInterceptor, chuckerInterceptor, tokenAuthenticator));
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // The providers are resolved left to right, in argument order, before the module is called.
    return provideAuthenticatedOkHttpClient(component, loggingInterceptorProvider.get(), hostInterceptorProvider.get(), apiVersionInterceptorProvider.get(), contentTypeInterceptorProvider.get(), requestAuthorizerProvider.get(), connectivityInterceptorProvider.get(), chuckerInterceptorProvider.get(), tokenAuthenticatorProvider.get());
  }
}
