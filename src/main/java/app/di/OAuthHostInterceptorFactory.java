/*
 * Supplies the HostSchemeInterceptor made by NetworkModule.provideOAuthHostInterceptor from a
 * KeyValueStore. create binds the module and the store provider, and get() resolves the store and
 * calls the static provide.
 */
package app.di;

import app.network.HostSchemeInterceptor;
import app.prefs.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class OAuthHostInterceptorFactory implements Factory<HostSchemeInterceptor> {
  private final NetworkModule module;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private OAuthHostInterceptorFactory(NetworkModule module,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.module = module;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public HostSchemeInterceptor get() {
    // Nothing is cached: the module and the store provider are both consulted on every call.
    return provide(module, keyValueStoreProvider.get());
  }

  public static OAuthHostInterceptorFactory create(NetworkModule module,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new OAuthHostInterceptorFactory(module, keyValueStoreProvider);
  }

  /**
   * The KeyValueStore is the interceptor's only graph input; get() fetches it anew
   * each time, so which store is used follows the provider's scoping.
   */
  public static HostSchemeInterceptor provide(NetworkModule instance, KeyValueStore keyValueStore) {
    // A null interceptor from the module fails here with NullPointerException instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthHostInterceptor(keyValueStore));
  }
}
