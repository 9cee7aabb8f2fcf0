/*
 * Supplies a Router that AppModule.provideRouter builds from a RouterConfig. get() resolves the
 * RouterConfig provider and calls the module each time, without keeping the Router.
 */
package app.di;

import app.router.Router;
import app.router.RouterConfig;

public final class RouterFactory implements dagger.internal.Factory<Router> {
  private final AppModule component;

  private final javax.inject.Provider<RouterConfig> routerConfigProvider;

  private RouterFactory(AppModule component,
      javax.inject.Provider<RouterConfig> routerConfigProvider) {
    this.component = component;
    this.routerConfigProvider = routerConfigProvider;
  }

  public static RouterFactory create(AppModule component,
      javax.inject.Provider<RouterConfig> routerConfigProvider) {
    return new RouterFactory(component, routerConfigProvider);
  }

  public static Router provideRouter(AppModule component, RouterConfig routerConfig) {
    // Throws a NullPointerException if the module returns null, so a Router injection never
    // receives null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideRouter(routerConfig));
  }

  @Override
  public Router get() {
    return provideRouter(component, routerConfigProvider.get());
  }
}
