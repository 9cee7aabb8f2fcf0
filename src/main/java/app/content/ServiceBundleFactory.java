/*
 * Dagger factory for ScormAttemptLoader: get asks each of the three providers for a value and
 * builds a new loader from them on every call, holding no instance itself. create only wraps the
 * providers; newBundle builds a loader from instances already at hand.
 */
package app.content;

import app.reports.ReportRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.scorm.AttemptsRepository;

public final class ServiceBundleFactory implements Factory<ScormAttemptLoader> {
  private final Provider<AttemptsRepository> sessionProvider;

  private final Provider<ReportRepository> storeProvider;

  private final Provider<ForwardingDataSource> prefsProvider;

  private ServiceBundleFactory(Provider<AttemptsRepository> sessionProvider,
      Provider<ReportRepository> storeProvider,
      Provider<ForwardingDataSource> prefsProvider) {
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ScormAttemptLoader get() {
    return newBundle(sessionProvider.get(), storeProvider.get(), prefsProvider.get());
  }

  public static ServiceBundleFactory create(Provider<AttemptsRepository> sessionProvider,
      Provider<ReportRepository> storeProvider,
      Provider<ForwardingDataSource> prefsProvider) {
    return new ServiceBundleFactory(sessionProvider, storeProvider, prefsProvider);
  }

  /**
   * Arguments go to the ScormAttemptLoader constructor in the same order: attempts, reports, then
   * the forwarding data source.
   */
  public static ScormAttemptLoader newBundle(AttemptsRepository sessionRepository,
      ReportRepository reportRepository, ForwardingDataSource eventHubInteractor) {
    return new ScormAttemptLoader(sessionRepository, reportRepository, eventHubInteractor);
  }
}
