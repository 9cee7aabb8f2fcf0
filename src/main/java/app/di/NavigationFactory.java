package app.di;

import app.authorization.RequestAuthorizer;
import app.network.ApiVersionInterceptor;
import app.network.HostSchemeInterceptor;
import app.network.JsonContentTypeInterceptor;
import app.network.NetworkConnectivityInterceptor;
import auth.TokenAuthenticator;

/**
 * Supplies a wq.z_2 from the network module out of eight dependencies, each fetched from its
 * provider whenever get() runs.
 */
public final class NavigationFactory implements rn.d_2<wq.z_2> {
  private final NetworkModule component;

  private final rn.h_2<jr.a_2> authProvider;

  private final rn.h_2<HostSchemeInterceptor> settingsProvider;

  private final rn.h_2<ApiVersionInterceptor> courseProvider;

  private final rn.h_2<JsonContentTypeInterceptor> progressProvider;

  private final rn.h_2<RequestAuthorizer> analyticsProvider;

  private final rn.h_2<NetworkConnectivityInterceptor> syncProvider;

  private final rn.h_2<ic.a_2> storeProvider;

  private final rn.h_2<TokenAuthenticator> clockProvider;

  /**
   * Field names do not follow the types they hold: settingsProvider holds the
   * HostSchemeInterceptor provider and clockProvider the TokenAuthenticator one. Only position
   * links each provider to its module argument, so create, this constructor and both module calls
   * must keep one order.
   */
  private NavigationFactory(NetworkModule component,
      rn.h_2<jr.a_2> authProvider,
      rn.h_2<HostSchemeInterceptor> settingsProvider,
      rn.h_2<ApiVersionInterceptor> courseProvider,
      rn.h_2<JsonContentTypeInterceptor> progressProvider,
      rn.h_2<RequestAuthorizer> analyticsProvider,
      rn.h_2<NetworkConnectivityInterceptor> syncProvider,
      rn.h_2<ic.a_2> storeProvider,
      rn.h_2<TokenAuthenticator> clockProvider) {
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

  public static NavigationFactory create(NetworkModule component,
      rn.h_2<jr.a_2> authProvider,
      rn.h_2<HostSchemeInterceptor> settingsProvider,
      rn.h_2<ApiVersionInterceptor> courseProvider,
      rn.h_2<JsonContentTypeInterceptor> progressProvider,
      rn.h_2<RequestAuthorizer> analyticsProvider,
      rn.h_2<NetworkConnectivityInterceptor> syncProvider,
      rn.h_2<ic.a_2> storeProvider,
      rn.h_2<TokenAuthenticator> clockProvider) {
    return new NavigationFactory(component, authProvider, settingsProvider, courseProvider, progressProvider, analyticsProvider, syncProvider, storeProvider, clockProvider);
  }

  public static wq.z_2 provideNavigation(NetworkModule component,
      jr.a_2 auth, HostSchemeInterceptor settings, ApiVersionInterceptor course,
      JsonContentTypeInterceptor progress, RequestAuthorizer analytics,
      NetworkConnectivityInterceptor sync, ic.a_2 store, TokenAuthenticator clock) {
    return rn.g_2.d(component.provideNavigation(auth, settings, course, progress, analytics, sync, store, clock));
  }

  @Override
  public wq.z_2 get() {
    // The providers are resolved left to right, in argument order, before the module is called.
    return provideNavigation(component, authProvider.get(), settingsProvider.get(), courseProvider.get(), progressProvider.get(), analyticsProvider.get(), syncProvider.get(), storeProvider.get(), clockProvider.get());
  }
}
