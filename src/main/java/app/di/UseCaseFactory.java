/*
 * Produces a ForwardingDataSource by fetching a DeliveryView from sourceProvider and passing it to
 * ProvidersModule.provideEventHubInteractor. get() does the fetch, and the static provideUseCase
 * makes the module call and the null check.
 */
package app.di;

import app.content.ForwardingDataSource;
import app.delivery.events.DeliveryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseFactory implements Factory<ForwardingDataSource> {
  private final ProvidersModule module;

  private final Provider<DeliveryView> sourceProvider;

  private UseCaseFactory(ProvidersModule module, Provider<DeliveryView> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static UseCaseFactory create(ProvidersModule module,
      Provider<DeliveryView> sourceProvider) {
    return new UseCaseFactory(module, sourceProvider);
  }

  public static ForwardingDataSource provideUseCase(ProvidersModule module, DeliveryView source) {
    // A null result throws NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideEventHubInteractor(source));
  }

  @Override 
  public ForwardingDataSource get() {
    // The DeliveryView is fetched again on each call.
    return provideUseCase(module, sourceProvider.get());
  }
}
