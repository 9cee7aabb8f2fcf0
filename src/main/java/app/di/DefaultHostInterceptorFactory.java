/*
 * Supplies a HostSchemeInterceptor from NetworkModule.provideDefaultHostInterceptor, which takes
 * no dependency, so this factory holds only the module; ApiHostInterceptorFactory supplies the
 * same type built from a KeyValueStore.
 */
package app.di;

import app.network.HostSchemeInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultHostInterceptorFactory implements Factory<HostSchemeInterceptor> {
  private final NetworkModule module;

  private DefaultHostInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static DefaultHostInterceptorFactory create(NetworkModule module) {
    return new DefaultHostInterceptorFactory(module);
  }

  public static HostSchemeInterceptor provideDefaultHostInterceptor(NetworkModule module) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideDefaultHostInterceptor());
  }

  @Override 
  public HostSchemeInterceptor get() {
    return provideDefaultHostInterceptor(module);
  }
}
