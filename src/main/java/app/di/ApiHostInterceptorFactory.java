/*
 * Builds a HostSchemeInterceptor for the dependency graph by getting a KeyValueStore from its
 * provider and passing it to NetworkModule.provideApiHostInterceptor. create stores the module and
 * the provider. get() reads them on every call, so the store is fetched again each time and
 * nothing is cached here.
 */
package app.di;

import app.prefs.KeyValueStore;
import app.network.HostSchemeInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a HostSchemeInterceptor that NetworkModule.provideApiHostInterceptor builds from a
 * KeyValueStore. DefaultHostInterceptorFactory provides the same type without one.
 */
public final class ApiHostInterceptorFactory implements Factory<HostSchemeInterceptor> {
  private final NetworkModule module;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private ApiHostInterceptorFactory(NetworkModule module,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.module = module;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  public static ApiHostInterceptorFactory create(NetworkModule module,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new ApiHostInterceptorFactory(module, keyValueStoreProvider);
  }

  public static HostSchemeInterceptor provideApiHostInterceptor(NetworkModule module,
      KeyValueStore keyValueStore) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws
    // NullPointerException if the module returned null.
    return Preconditions.checkNotNullFromProvides(module.provideApiHostInterceptor(keyValueStore));
  }

  @Override 
  public HostSchemeInterceptor get() {
    return provideApiHostInterceptor(module, keyValueStoreProvider.get());
  }
}
