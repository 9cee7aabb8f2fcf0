/*
 * Dagger factory that builds a certificates view-model factory from a provider of the certificates
 * interactor.
 */
package certificates;

import app.content.CertificatesInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory<CertificatesViewModel.Factory> {
    private final Provider<CertificatesInteractor> certificatesInteractor;

    private ViewModelFactory(Provider<CertificatesInteractor> certificatesInteractor) {
        this.certificatesInteractor = certificatesInteractor;
    }

    public static ViewModelFactory create(Provider<CertificatesInteractor> certificatesInteractor) {
        return new ViewModelFactory(certificatesInteractor);
    }

    /**
     * Builds the view-model factory directly from an interactor, without going through a provider.
     */
    public static CertificatesViewModel.Factory newInstance(CertificatesInteractor certificatesInteractor) {
        return new CertificatesViewModel.Factory(certificatesInteractor);
    }

    @Override
    public CertificatesViewModel.Factory get() {
        // Each get() pulls an interactor from the provider and wraps it in a new view-model
        // factory. Whether successive calls share one interactor depends on the provider's scope.
        return newInstance(certificatesInteractor.get());
    }
}
