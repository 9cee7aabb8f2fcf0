package app.di;

import app.network.HostSchemeInterceptor;
import app.prefs.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class OAuthHostInterceptorFactory implements Factory<HostSchemeInterceptor> {
  private final NetworkModule module;

  private final Provider<KeyValueStore> sessionProvider;

  private OAuthHostInterceptorFactory(NetworkModule module,
      Provider<KeyValueStore> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public HostSchemeInterceptor get() {
    return provide(module, sessionProvider.get());
  }

  public static OAuthHostInterceptorFactory create(NetworkModule module,
      Provider<KeyValueStore> sessionProvider) {
    return new OAuthHostInterceptorFactory(module, sessionProvider);
  }

  /**
   * The KeyValueStore named session is the interceptor's only graph input; get() fetches it anew
   * each time, so which store is used follows the provider's scoping.
   */
  public static HostSchemeInterceptor provide(NetworkModule instance, KeyValueStore session) {
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthHostInterceptor(session));
  }
}
