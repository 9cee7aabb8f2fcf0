package app.di;

import app.certificate2.CertificateRepository;
import app.content.CertificatesInteractor;

/**
 * Supplies the certificates interactor from the providers module. The certificate repository is
 * resolved through its provider on every get(), not once at construction.
 */
public final class SessionFactory implements rn.d_2<CertificatesInteractor> {
  private final ProvidersModule component;

  private final rn.h_2<CertificateRepository> dataProvider;

  private SessionFactory(ProvidersModule component,
      rn.h_2<CertificateRepository> dataProvider) {
    this.component = component;
    this.dataProvider = dataProvider;
  }

  public static SessionFactory create(ProvidersModule component,
      rn.h_2<CertificateRepository> dataProvider) {
    return new SessionFactory(component, dataProvider);
  }

  public static CertificatesInteractor provideSession(ProvidersModule component,
      CertificateRepository data) {
    return rn.g_2.d(component.provideSession(data));
  }

  @Override
  public CertificatesInteractor get() {
    return provideSession(component, dataProvider.get());
  }
}
