package app.content;

import app.reports.ReportRepository;
import rn.d_2;
import rn.h_2;
import app.scorm.AttemptsRepository;

/**
 * Builds a ScormAttemptLoader from three providers. Each get() asks every provider again and
 * returns a new loader.
 */
public final class ServiceBundleFactory implements d_2<ScormAttemptLoader> {
  private final h_2<AttemptsRepository> sessionProvider;

  private final h_2<ReportRepository> storeProvider;

  private final h_2<EventHubInteractor> prefsProvider;

  private ServiceBundleFactory(h_2<AttemptsRepository> sessionProvider,
      h_2<ReportRepository> storeProvider,
      h_2<EventHubInteractor> prefsProvider) {
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ScormAttemptLoader get() {
    return newBundle(sessionProvider.get(), storeProvider.get(), prefsProvider.get());
  }

  public static ServiceBundleFactory create(h_2<AttemptsRepository> sessionProvider,
      h_2<ReportRepository> storeProvider,
      h_2<EventHubInteractor> prefsProvider) {
    return new ServiceBundleFactory(sessionProvider, storeProvider, prefsProvider);
  }

  /**
   * Builds the loader directly when the three dependencies are already at hand, with no providers
   * involved.
   */
  public static ScormAttemptLoader newBundle(AttemptsRepository sessionRepository,
      ReportRepository reportRepository, EventHubInteractor eventHubInteractor) {
    return new ScormAttemptLoader(sessionRepository, reportRepository, eventHubInteractor);
  }
}
