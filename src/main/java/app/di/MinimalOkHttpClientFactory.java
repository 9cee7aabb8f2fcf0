/*
 * Supplies an OkHttpClient from NetworkModule.provideMinimalOkHttpClient with the
 * ChuckerInterceptor as its only input. get() resolves the interceptor provider and then calls the
 * static method, which throws NullPointerException if the module yields null.
 */
package app.di;

/**
 * Supplies a okhttp3.OkHttpClient built from a single com.chuckerteam.chucker.api.ChuckerInterceptor. AuthenticatedOkHttpClientFactory yields the same type from eight
 * inputs, so these are two separate sources.
 */
public final class MinimalOkHttpClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  private final NetworkModule component;

  /**
   * This is a javax.inject.Provider, queried once per get() and never at construction.
   */
  private final javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> chuckerInterceptorProvider;

  private MinimalOkHttpClientFactory(NetworkModule component,
      javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> chuckerInterceptorProvider) {
    this.component = component;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
  }

  public static MinimalOkHttpClientFactory create(NetworkModule component,
      javax.inject.Provider<com.chuckerteam.chucker.api.ChuckerInterceptor> chuckerInterceptorProvider) {
    return new MinimalOkHttpClientFactory(component, chuckerInterceptorProvider);
  }

  public static okhttp3.OkHttpClient provideMinimalOkHttpClient(NetworkModule component, com.chuckerteam.chucker.api.ChuckerInterceptor chuckerInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideMinimalOkHttpClient(chuckerInterceptor));
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // No client is kept, so each call asks the module again, and sharing depends on scoping
    // outside this class.
    return provideMinimalOkHttpClient(component, chuckerInterceptorProvider.get());
  }
}
