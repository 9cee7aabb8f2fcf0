/*
 * Supplies DeviceLimitInteractor to Dagger. The static create stores the module and the
 * implementation provider, and get pulls one implementation and passes both to provide. provide
 * asks the module to bind the implementation and rejects a null result.
 */
package app.di;

import app.progress.DeviceLimitInteractor;
import app.progress.DeviceLimitInteractorImpl;

/**
 * Exposes DeviceLimitInteractorImpl as DeviceLimitInteractor through bindDeviceLimitInteractor, reading the
 * implementation provider on every get().
 */
public final class DeviceLimitInteractorFactory implements dagger.internal.Factory<DeviceLimitInteractor> {
  private final ProvidersModule module;

  private final javax.inject.Provider<DeviceLimitInteractorImpl> deviceLimitInteractorImplProvider;

  /**
   * Private, so instances are made only through create.
   */
  private DeviceLimitInteractorFactory(ProvidersModule module, javax.inject.Provider<DeviceLimitInteractorImpl> deviceLimitInteractorImpl) {
    this.module = module;
    this.deviceLimitInteractorImplProvider = deviceLimitInteractorImpl;
  }

  @Override
  public DeviceLimitInteractor get() {
    return provide(module, deviceLimitInteractorImplProvider.get());
  }

  public static DeviceLimitInteractorFactory create(ProvidersModule module,
      javax.inject.Provider<DeviceLimitInteractorImpl> deviceLimitInteractorImpl) {
    return new DeviceLimitInteractorFactory(module, deviceLimitInteractorImpl);
  }

  public static DeviceLimitInteractor provide(ProvidersModule instance, DeviceLimitInteractorImpl deviceLimitInteractorImpl) {
    // checkNotNullFromProvides throws a NullPointerException if bindDeviceLimitInteractor returns
    // null, since this binding is not nullable.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.bindDeviceLimitInteractor(deviceLimitInteractorImpl));
  }
}
