package app.di;

import app.progress.DeviceLimitInteractor;
import app.progress.DeviceLimitInteractorImpl;

/**
 * Exposes DeviceLimitInteractorImpl as DeviceLimitInteractor through bindProgressInteractor, reading the
 * implementation provider on every get().
 */
public final class ProgressInteractorFactory implements dagger.internal.Factory<DeviceLimitInteractor> {
  private final ProvidersModule module;

  private final javax.inject.Provider<DeviceLimitInteractorImpl> progressInteractorImplProvider;

  private ProgressInteractorFactory(ProvidersModule module, javax.inject.Provider<DeviceLimitInteractorImpl> progressInteractorImpl) {
    this.module = module;
    this.progressInteractorImplProvider = progressInteractorImpl;
  }

  @Override
  public DeviceLimitInteractor get() {
    return provide(module, progressInteractorImplProvider.get());
  }

  public static ProgressInteractorFactory create(ProvidersModule module,
      javax.inject.Provider<DeviceLimitInteractorImpl> progressInteractorImpl) {
    return new ProgressInteractorFactory(module, progressInteractorImpl);
  }

  /**
   * Static so the binding can be applied to an implementation already in hand, without a provider.
   */
  public static DeviceLimitInteractor provide(ProvidersModule instance, DeviceLimitInteractorImpl progressInteractorImpl) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.bindProgressInteractor(progressInteractorImpl));
  }
}
