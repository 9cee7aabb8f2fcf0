package app.di;

import app.content.AuthService;
import app.network.HostSchemeInterceptor;
import app.api.ShareTokenService;

/**
 * Supplies AuthService via provideWorkspaceRepository from a ShareTokenService and a
 * HostSchemeInterceptor. Both providers are read on every get(), the token service first.
 */
public final class AuthServiceFactory implements rn.d_2<AuthService> {
  private final NetworkModule module;

  private final rn.h_2<ShareTokenService> shareTokenServiceProvider;

  private final rn.h_2<HostSchemeInterceptor> interceptorProvider;

  private AuthServiceFactory(NetworkModule module, rn.h_2<ShareTokenService> shareTokenService,
      rn.h_2<HostSchemeInterceptor> interceptor) {
    this.module = module;
    this.shareTokenServiceProvider = shareTokenService;
    this.interceptorProvider = interceptor;
  }

  @Override
  public AuthService get() {
    return provide(module, shareTokenServiceProvider.get(), interceptorProvider.get());
  }

  public static AuthServiceFactory create(NetworkModule module, rn.h_2<ShareTokenService> shareTokenService,
      rn.h_2<HostSchemeInterceptor> interceptor) {
    return new AuthServiceFactory(module, shareTokenService, interceptor);
  }

  public static AuthService provide(NetworkModule instance, ShareTokenService shareTokenService,
      HostSchemeInterceptor interceptor) {
    return rn.g_2.d(instance.provideWorkspaceRepository(shareTokenService, interceptor));
  }
}
