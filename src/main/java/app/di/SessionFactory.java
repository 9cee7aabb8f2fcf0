/*
 * Supplies a CertificatesInteractor from ProvidersModule.provideSession, which takes a
 * CertificateRepository resolved from dataProvider on every get(). The static provideSession lets
 * a caller that already holds the repository build the interactor directly.
 */
package app.di;

import app.certificate2.CertificateRepository;
import app.content.CertificatesInteractor;

public final class SessionFactory implements dagger.internal.Factory<CertificatesInteractor> {
  private final ProvidersModule component;

  private final javax.inject.Provider<CertificateRepository> dataProvider;

  private SessionFactory(ProvidersModule component,
      javax.inject.Provider<CertificateRepository> dataProvider) {
    this.component = component;
    this.dataProvider = dataProvider;
  }

  public static SessionFactory create(ProvidersModule component,
      javax.inject.Provider<CertificateRepository> dataProvider) {
    return new SessionFactory(component, dataProvider);
  }

  public static CertificatesInteractor provideSession(ProvidersModule component,
      CertificateRepository data) {
    // A null from the module is rejected with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSession(data));
  }

  @Override
  public CertificatesInteractor get() {
    return provideSession(component, dataProvider.get());
  }
}
