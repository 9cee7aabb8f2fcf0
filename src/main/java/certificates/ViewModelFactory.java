package certificates;

import app.content.CertificatesInteractor;

import rn.d_2;
import rn.h_2;

/**
 * Each get() asks the provider again and builds a new CertificatesViewModel.Factory around that
 * interactor.
 */
public final class ViewModelFactory implements d_2<CertificatesViewModel.Factory> {
    private final h_2<CertificatesInteractor> certificatesInteractor;

    private ViewModelFactory(h_2<CertificatesInteractor> certificatesInteractor) {
        this.certificatesInteractor = certificatesInteractor;
    }

    public static ViewModelFactory create(h_2<CertificatesInteractor> certificatesInteractor) {
        return new ViewModelFactory(certificatesInteractor);
    }

    public static CertificatesViewModel.Factory newInstance(CertificatesInteractor certificatesInteractor) {
        return new CertificatesViewModel.Factory(certificatesInteractor);
    }

    @Override
    public CertificatesViewModel.Factory get() {
        return newInstance(certificatesInteractor.get());
    }
}
