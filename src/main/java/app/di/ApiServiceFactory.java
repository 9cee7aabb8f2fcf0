package app.di;

import app.network.HostSchemeInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the HostSchemeInterceptor from NetworkModule.provideDefaultHostInterceptor, which
 * takes no dependencies.
 */
public final class ApiServiceFactory implements Factory<HostSchemeInterceptor> {
  private final NetworkModule module;

  private ApiServiceFactory(NetworkModule module) {
    this.module = module;
  }

  public static ApiServiceFactory create(NetworkModule module) {
    return new ApiServiceFactory(module);
  }

  public static HostSchemeInterceptor provideApiService(NetworkModule module) {
    // A null from the module method throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideDefaultHostInterceptor());
  }

  @Override 
  public HostSchemeInterceptor get() {
    return provideApiService(module);
  }
}
