/*
 * Builds a FeedRepository by getting five dependencies and passing them to
 * ProvidersModule.provideFeedInteractor. create captures the module and the five providers without
 * calling any of them. get() fetches all five and hands them to the static provideExamUseCase,
 * which makes the module call and the null check.
 */
package app.di;

import app.content.FeedRepository;
import app.feed2.FeedDataRepository;
import app.prefs.KeyValueStore;
import app.reports.ReportRepository;
import card.repository.CardRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

public final class ExamUseCaseFactory implements Factory<FeedRepository> {
  private final ProvidersModule module;

  /**
   * Provider fields map to types by position, not by name: storeProvider gives ReportRepository,
   * cacheProvider KeyValueStore, repositoryProvider FeedDataRepository, preferenceProvider
   * CardRepository, and dispatcherProvider ErrorHandler.
   */
  private final Provider<ReportRepository> storeProvider;

  private final Provider<KeyValueStore> cacheProvider;

  private final Provider<FeedDataRepository> repositoryProvider;

  private final Provider<CardRepository> preferenceProvider;

  private final Provider<ErrorHandler> dispatcherProvider;

  private ExamUseCaseFactory(ProvidersModule module,
      Provider<ReportRepository> storeProvider,
      Provider<KeyValueStore> cacheProvider,
      Provider<FeedDataRepository> repositoryProvider,
      Provider<CardRepository> preferenceProvider,
      Provider<ErrorHandler> dispatcherProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferenceProvider = preferenceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ExamUseCaseFactory create(ProvidersModule module,
      Provider<ReportRepository> storeProvider,
      Provider<KeyValueStore> cacheProvider,
      Provider<FeedDataRepository> repositoryProvider,
      Provider<CardRepository> preferenceProvider,
      Provider<ErrorHandler> dispatcherProvider) {
    return new ExamUseCaseFactory(module, storeProvider, cacheProvider, repositoryProvider, preferenceProvider, dispatcherProvider);
  }

  public static FeedRepository provideExamUseCase(ProvidersModule module,
      ReportRepository store, KeyValueStore cache, FeedDataRepository repository,
      CardRepository preference, ErrorHandler dispatcher) {
    // The five values go to provideFeedInteractor in the order ReportRepository, KeyValueStore,
    // FeedDataRepository, CardRepository, ErrorHandler. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFeedInteractor(store, cache, repository, preference, dispatcher));
  }

  @Override 
  public FeedRepository get() {
    // The providers are asked in parameter order, and the module method is called again on every
    // call.
    return provideExamUseCase(module, storeProvider.get(), cacheProvider.get(), repositoryProvider.get(), preferenceProvider.get(), dispatcherProvider.get());
  }
}
