/*
 * Supplies an AuthService by asking NetworkModule.provideWorkspaceRepository for one, built from a
 * ShareTokenService and a HostSchemeInterceptor. get pulls both dependencies from their providers
 * and hands them to the static provide method, which makes the module call.
 */
package app.di;

import app.content.AuthService;
import app.network.HostSchemeInterceptor;
import app.api.ShareTokenService;

public final class AuthServiceFactory implements dagger.internal.Factory<AuthService> {
  private final NetworkModule module;

  private final javax.inject.Provider<ShareTokenService> shareTokenServiceProvider;

  private final javax.inject.Provider<HostSchemeInterceptor> interceptorProvider;

  private AuthServiceFactory(NetworkModule module, javax.inject.Provider<ShareTokenService> shareTokenService,
      javax.inject.Provider<HostSchemeInterceptor> interceptor) {
    this.module = module;
    this.shareTokenServiceProvider = shareTokenService;
    this.interceptorProvider = interceptor;
  }

  @Override
  public AuthService get() {
    // Each call resolves the share token service first and the interceptor second, then asks the
    // module for a result again; nothing is cached here.
    return provide(module, shareTokenServiceProvider.get(), interceptorProvider.get());
  }

  public static AuthServiceFactory create(NetworkModule module, javax.inject.Provider<ShareTokenService> shareTokenService,
      javax.inject.Provider<HostSchemeInterceptor> interceptor) {
    return new AuthServiceFactory(module, shareTokenService, interceptor);
  }

  public static AuthService provide(NetworkModule instance, ShareTokenService shareTokenService,
      HostSchemeInterceptor interceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // no null AuthService is ever handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWorkspaceRepository(shareTokenService, interceptor));
  }
}
