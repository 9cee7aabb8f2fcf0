package app.di;

import app.progress.ProgressInteractor;
import app.progress.ProgressInteractorImpl;

/**
 * Exposes ProgressInteractorImpl as ProgressInteractor through bindProgressInteractor, reading the
 * implementation provider on every get().
 */
public final class ProgressInteractorFactory implements rn.d_2<ProgressInteractor> {
  private final ProvidersModule module;

  private final rn.h_2<ProgressInteractorImpl> progressInteractorImplProvider;

  private ProgressInteractorFactory(ProvidersModule module, rn.h_2<ProgressInteractorImpl> progressInteractorImpl) {
    this.module = module;
    this.progressInteractorImplProvider = progressInteractorImpl;
  }

  @Override
  public ProgressInteractor get() {
    return provide(module, progressInteractorImplProvider.get());
  }

  public static ProgressInteractorFactory create(ProvidersModule module,
      rn.h_2<ProgressInteractorImpl> progressInteractorImpl) {
    return new ProgressInteractorFactory(module, progressInteractorImpl);
  }

  /**
   * Static so the binding can be applied to an implementation already in hand, without a provider.
   */
  public static ProgressInteractor provide(ProvidersModule instance, ProgressInteractorImpl progressInteractorImpl) {
    return rn.g_2.d(instance.bindProgressInteractor(progressInteractorImpl));
  }
}
