/*
 * Gathers six collaborators from their providers and hands them to
 * ProvidersModule.provideSyncInteractor, returning the SyncSources it builds. create captures the
 * module and the providers, and nothing is fetched until get() runs. get() fetches all six in
 * parameter order and passes them to the static provideLessonUseCase. That static method holds
 * this file's only call into the module and the null check, so callers that already hold the
 * values can skip the providers.
 */
package app.di;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.SyncCoordinator;
import app.content.SyncSources;
import app.ui.controls.SkillCupWorkManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import push.PushInteractor;

/**
 * Supplies SyncSources from ProvidersModule.provideSyncInteractor. Each provider feeds the
 * parameter at its position: apiProvider gives SkillCupWorkManager, sessionProvider SyncCoordinator,
 * analyticsProvider PushInteractor, mapperProvider AuthManager, useCaseProvider
 * ForwardingDataSource, and configProvider AnalyticsTracker.
 */
public final class LessonUseCaseFactory implements Factory<SyncSources> {
  private final ProvidersModule module;

  private final Provider<SkillCupWorkManager> apiProvider;

  private final Provider<SyncCoordinator> sessionProvider;

  private final Provider<PushInteractor> analyticsProvider;

  private final Provider<AuthManager> mapperProvider;

  private final Provider<ForwardingDataSource> useCaseProvider;

  private final Provider<AnalyticsTracker> configProvider;

  /**
   * The constructor and create take the providers in the same order as the parameters of
   * provideSyncInteractor. Adding a dependency means changing the fields, both signatures and
   * get() together.
   */
  private LessonUseCaseFactory(ProvidersModule module, Provider<SkillCupWorkManager> apiProvider,
      Provider<SyncCoordinator> sessionProvider,
      Provider<PushInteractor> analyticsProvider,
      Provider<AuthManager> mapperProvider,
      Provider<ForwardingDataSource> useCaseProvider,
      Provider<AnalyticsTracker> configProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.mapperProvider = mapperProvider;
    this.useCaseProvider = useCaseProvider;
    this.configProvider = configProvider;
  }

  public static LessonUseCaseFactory create(ProvidersModule module,
      Provider<SkillCupWorkManager> apiProvider,
      Provider<SyncCoordinator> sessionProvider,
      Provider<PushInteractor> analyticsProvider,
      Provider<AuthManager> mapperProvider,
      Provider<ForwardingDataSource> useCaseProvider,
      Provider<AnalyticsTracker> configProvider) {
    return new LessonUseCaseFactory(module, apiProvider, sessionProvider, analyticsProvider, mapperProvider, useCaseProvider, configProvider);
  }

  public static SyncSources provideLessonUseCase(ProvidersModule module, SkillCupWorkManager api,
      SyncCoordinator session, PushInteractor analytics, AuthManager mapper,
      ForwardingDataSource useCase, AnalyticsTracker config) {
    // Arguments are passed unchanged in parameter order. A null result from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSyncInteractor(api, session, analytics, mapper, useCase, config));
  }

  @Override 
  public SyncSources get() {
    // Java evaluates these arguments left to right, so apiProvider is asked first and
    // configProvider last on each call.
    return provideLessonUseCase(module, apiProvider.get(), sessionProvider.get(), analyticsProvider.get(), mapperProvider.get(), useCaseProvider.get(), configProvider.get());
  }
}
