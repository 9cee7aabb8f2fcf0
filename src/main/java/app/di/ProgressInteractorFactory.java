package app.di;

import app.progress.ProgressInteractor;
import app.progress.ProgressInteractorImpl;

/**
 * Exposes ProgressInteractorImpl as ProgressInteractor through bindProgressInteractor, reading the
 * implementation provider on every get().
 */
public final class ProgressInteractorFactory implements dagger.internal.Factory<ProgressInteractor> {
  private final ProvidersModule module;

  private final javax.inject.Provider<ProgressInteractorImpl> progressInteractorImplProvider;

  private ProgressInteractorFactory(ProvidersModule module, javax.inject.Provider<ProgressInteractorImpl> progressInteractorImpl) {
    this.module = module;
    this.progressInteractorImplProvider = progressInteractorImpl;
  }

  @Override
  public ProgressInteractor get() {
    return provide(module, progressInteractorImplProvider.get());
  }

  public static ProgressInteractorFactory create(ProvidersModule module,
      javax.inject.Provider<ProgressInteractorImpl> progressInteractorImpl) {
    return new ProgressInteractorFactory(module, progressInteractorImpl);
  }

  /**
   * Static so the binding can be applied to an implementation already in hand, without a provider.
   */
  public static ProgressInteractor provide(ProvidersModule instance, ProgressInteractorImpl progressInteractorImpl) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.bindProgressInteractor(progressInteractorImpl));
  }
}
