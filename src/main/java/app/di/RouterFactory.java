package app.di;

import app.router.Router;
import app.router.RouterConfig;

/**
 * Supplies the Router from the app module, built from the RouterConfig the provider returns each
 * time get() is called; nothing is cached here.
 */
public final class RouterFactory implements rn.d_2<Router> {
  private final AppModule component;

  private final rn.h_2<RouterConfig> routerConfigProvider;

  private RouterFactory(AppModule component,
      rn.h_2<RouterConfig> routerConfigProvider) {
    this.component = component;
    this.routerConfigProvider = routerConfigProvider;
  }

  public static RouterFactory create(AppModule component,
      rn.h_2<RouterConfig> routerConfigProvider) {
    return new RouterFactory(component, routerConfigProvider);
  }

  public static Router provideRouter(AppModule component, RouterConfig routerConfig) {
    return rn.g_2.d(component.provideRouter(routerConfig));
  }

  @Override
  public Router get() {
    return provideRouter(component, routerConfigProvider.get());
  }
}
