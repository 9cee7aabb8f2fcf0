package app.di;

import app.auth3.AuthTokenStore;
import app.delivery.events.DeliveryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeliveryViewFactory implements Factory<DeliveryView> {
  private final AppModule module;

  private final Provider<AuthTokenStore> configProvider;

  private DeliveryViewFactory(AppModule module, Provider<AuthTokenStore> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public DeliveryView get() {
    return provide(module, configProvider.get());
  }

  public static DeliveryViewFactory create(AppModule module, Provider<AuthTokenStore> configProvider) {
    return new DeliveryViewFactory(module, configProvider);
  }

  /**
   * The AuthTokenStore arrives under the name config and goes to provideTokenAuthenticator; each
   * get() fetches the store again, so the result follows the provider's scoping.
   */
  public static DeliveryView provide(AppModule instance, AuthTokenStore config) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenAuthenticator(config));
  }
}
