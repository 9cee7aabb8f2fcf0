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
  private final NetworkModule component;

  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> authProvider;

  private final javax.inject.Provider<HostSchemeInterceptor> settingsProvider;

  private final javax.inject.Provider<ApiVersionInterceptor> courseProvider;

  private final javax.inject.Provider<JsonContentTypeInterceptor> progressProvider;

  private final javax.inject.Provider<RequestAuthorizer> analyticsProvider;

  private final javax.inject.Provider<NetworkConnectivityInterceptor> syncProvider;

  private final javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> storeProvider;

  private final javax.inject.Provider<TokenAuthenticator> clockProvider;

  /**
   * Field names do not follow the types they hold: settingsProvider holds the
   * HostSchemeInterceptor provider and clockProvider the TokenAuthenticator one. Only position
   * links each provider to its module argument, so create, this constructor and both module calls
   * must keep one order.
   */
  private AuthenticatedOkHttpClientFactory(NetworkModule component,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> authProvider,
      javax.inject.Provider<HostSchemeInterceptor> settingsProvider,
      javax.inject.Provider<ApiVersionInterceptor> courseProvider,
      javax.inject.Provider<JsonContentTypeInterceptor> progressProvider,
      javax.inject.Provider<RequestAuthorizer> analyticsProvider,
      javax.inject.Provider<NetworkConnectivityInterceptor> syncProvider,
      javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> storeProvider,
      javax.inject.Provider<TokenAuthenticator> clockProvider) {
    this.component = component;
    this.authProvider = authProvider;
    this.settingsProvider = settingsProvider;
    this.courseProvider = courseProvider;
    this.progressProvider = progressProvider;
    this.analyticsProvider = analyticsProvider;
    this.syncProvider = syncProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  public static AuthenticatedOkHttpClientFactory create(NetworkModule component,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> authProvider,
      javax.inject.Provider<HostSchemeInterceptor> settingsProvider,
      javax.inject.Provider<ApiVersionInterceptor> courseProvider,
      javax.inject.Provider<JsonContentTypeInterceptor> progressProvider,
      javax.inject.Provider<RequestAuthorizer> analyticsProvider,
      javax.inject.Provider<NetworkConnectivityInterceptor> syncProvider,
      javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> storeProvider,
      javax.inject.Provider<TokenAuthenticator> clockProvider) {
    return new AuthenticatedOkHttpClientFactory(component, authProvider, settingsProvider, courseProvider, progressProvider, analyticsProvider, syncProvider, storeProvider, clockProvider);
  }

  public static okhttp3.OkHttpClient provideAuthenticatedOkHttpClient(NetworkModule component,
      okhttp3.logging.HttpLoggingInterceptor auth, HostSchemeInterceptor settings, ApiVersionInterceptor course,
      JsonContentTypeInterceptor progress, RequestAuthorizer analytics,
      NetworkConnectivityInterceptor sync, com.chuckerteam.chucker.api.ChuckerInterceptor store, TokenAuthenticator clock) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideAuthenticatedOkHttpClient(auth, settings, course, progress, analytics, sync, store, clock));
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // The providers are resolved left to right, in argument order, before the module is called.
    return provideAuthenticatedOkHttpClient(component, authProvider.get(), settingsProvider.get(), courseProvider.get(), progressProvider.get(), analyticsProvider.get(), syncProvider.get(), storeProvider.get(), clockProvider.get());
  }
}
