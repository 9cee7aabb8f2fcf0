/*
 * Supplies a ChuckerInterceptor: get() takes a Context from contextProvider and passes it, with
 * the held NetworkModule, to the static provideChuckerInterceptor. That method delegates to the
 * module and throws NullPointerException on a null result.
 */
package app.di;

import android.content.Context;

/**
 * Supplies an com.chuckerteam.chucker.api.ChuckerInterceptor from the network module, built with the Android Context. MinimalOkHttpClientFactory and
 * AuthenticatedOkHttpClientFactory both take an com.chuckerteam.chucker.api.ChuckerInterceptor as input.
 */
public final class ChuckerInterceptorFactory implements dagger.internal.Factory<com.chuckerteam.chucker.api.ChuckerInterceptor> {
  private final NetworkModule component;

  /**
   * The Context is requested again on each get(). Whether a new interceptor results each time
   * depends on the module method and on any scoping around this factory.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private ChuckerInterceptorFactory(NetworkModule component,
      javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static ChuckerInterceptorFactory create(NetworkModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new ChuckerInterceptorFactory(component, contextProvider);
  }

  public static com.chuckerteam.chucker.api.ChuckerInterceptor provideChuckerInterceptor(NetworkModule component, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideChuckerInterceptor(context));
  }

  @Override
  public com.chuckerteam.chucker.api.ChuckerInterceptor get() {
    return provideChuckerInterceptor(component, contextProvider.get());
  }
}
