/*
 * Supplies an ExamAttemptApi that ProvidersModule.provideSync assembles from four dependencies:
 * the user exam attempts repository, the card repository, the report repository and the key-value
 * store. Each one comes through its own provider, and all four are resolved on every get(). The
 * module is called again each time, so this factory holds no built instance.
 */
package app.di;

import card.repository.CardRepository;
import app.content.ExamAttemptApi;
import app.exam.di.UserExamAttemptsRepository;
import app.prefs.KeyValueStore;
import app.reports.ReportRepository;

public final class SyncFactory implements dagger.internal.Factory<ExamAttemptApi> {
  private final ProvidersModule component;

  /**
   * get() reads the four provider fields in declaration order, which is also the order in which
   * provideSync takes its arguments.
   */
  private final javax.inject.Provider<UserExamAttemptsRepository> userExamAttemptsRepositoryProvider;

  private final javax.inject.Provider<CardRepository> cardRepositoryProvider;

  private final javax.inject.Provider<ReportRepository> reportRepositoryProvider;

  private final javax.inject.Provider<KeyValueStore> keyValueStoreProvider;

  private SyncFactory(ProvidersModule component,
      javax.inject.Provider<UserExamAttemptsRepository> userExamAttemptsRepositoryProvider,
      javax.inject.Provider<CardRepository> cardRepositoryProvider, javax.inject.Provider<ReportRepository> reportRepositoryProvider,
      javax.inject.Provider<KeyValueStore> keyValueStoreProvider) {
    this.component = component;
    this.userExamAttemptsRepositoryProvider = userExamAttemptsRepositoryProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  public static SyncFactory create(ProvidersModule component,
      javax.inject.Provider<UserExamAttemptsRepository> userExamAttemptsRepositoryProvider,
      javax.inject.Provider<CardRepository> cardRepositoryProvider, javax.inject.Provider<ReportRepository> reportRepositoryProvider,
      javax.inject.Provider<KeyValueStore> keyValueStoreProvider) {
    return new SyncFactory(component, userExamAttemptsRepositoryProvider, cardRepositoryProvider, reportRepositoryProvider, keyValueStoreProvider);
  }

  public static ExamAttemptApi provideSync(ProvidersModule component,
      UserExamAttemptsRepository userExamAttemptsRepository, CardRepository cardRepository,
      ReportRepository reportRepository, KeyValueStore keyValueStore) {
    // Any null returned by provideSync becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSync(userExamAttemptsRepository, cardRepository, reportRepository, keyValueStore));
  }

  @Override
  public ExamAttemptApi get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order listed;
    // if one throws, the later ones are not resolved and the module is never called.
    return provideSync(component, userExamAttemptsRepositoryProvider.get(), cardRepositoryProvider.get(), reportRepositoryProvider.get(), keyValueStoreProvider.get());
  }
}
