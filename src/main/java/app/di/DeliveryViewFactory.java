/*
 * Supplies DeliveryView for injection: get() resolves an AuthTokenStore, then the static provide
 * passes it to AppModule.provideDeliveryView and throws NullPointerException if that returns null.
 */
package app.di;

import app.auth3.AuthTokenStore;
import app.delivery.events.DeliveryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeliveryViewFactory implements Factory<DeliveryView> {
  private final AppModule module;

  /**
   * The only dependency besides the module. It is not called until get(), so creating the factory
   * builds no token store.
   */
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private DeliveryViewFactory(AppModule module, Provider<AuthTokenStore> tokenStoreProvider) {
    this.module = module;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public DeliveryView get() {
    return provide(module, tokenStoreProvider.get());
  }

  public static DeliveryViewFactory create(AppModule module, Provider<AuthTokenStore> tokenStoreProvider) {
    return new DeliveryViewFactory(module, tokenStoreProvider);
  }

  /**
   * The AuthTokenStore goes to provideDeliveryView; each
   * get() fetches the store again, so the result follows the provider's scoping.
   */
  public static DeliveryView provide(AppModule instance, AuthTokenStore tokenStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryView(tokenStore));
  }
}
