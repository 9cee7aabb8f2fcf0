/*
 * Turns six injection providers into a Factory for CertificatesViewModel. create wraps the
 * providers. Each get resolves all six, builds the view model from the certificates interactor and
 * the auth manager, and then fills the base presenter members through BasePresenterInjector. The
 * factory keeps no view model, so every instance it returns is independent of the others.
 */
package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.CertificatesInteractor;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for CertificatesViewModel, with two constructor dependencies plus four base presenter
 * members set afterwards.
 */
public final class CertificatesViewModelFactory implements Factory<CertificatesViewModel> {
    /**
     * The names describe roles, not types: messageDisplayer yields the AnalyticsTracker and
     * errorLogger the ErrorHandler, and get pairs each one with the setter of the same type.
     */
    private final Provider<CertificatesInteractor> certificatesInteractor;
    private final Provider<AuthManager> profileInteractor;
    private final Provider<AnalyticsTracker> messageDisplayer;
    private final Provider<ForwardingDataSource> interactor;
    private final Provider<ErrorHandler> errorLogger;
    private final Provider<ReportFactory> reportFactory;

    /**
     * Private; create is the public entry point and passes all six providers through in the same
     * order.
     */
    private CertificatesViewModelFactory(Provider<CertificatesInteractor> certificatesInteractor, Provider<AuthManager> profileInteractor, Provider<AnalyticsTracker> messageDisplayer, Provider<ForwardingDataSource> interactor, Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
        this.certificatesInteractor = certificatesInteractor;
        this.profileInteractor = profileInteractor;
        this.messageDisplayer = messageDisplayer;
        this.interactor = interactor;
        this.errorLogger = errorLogger;
        this.reportFactory = reportFactory;
    }

    /**
     * Each call resolves the providers again and returns a new CertificatesViewModel. The base
     * members are set only after its constructor has returned.
     */
    @Override
    public CertificatesViewModel get() {
        // Both constructor providers are resolved before any base-member provider, so if either
        // throws, no instance exists yet and none of the four setters runs.
        CertificatesViewModel instance = newInstance(
                certificatesInteractor.get(), profileInteractor.get());
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
        BasePresenterInjector.setInteractor(instance, interactor.get());
        BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    /**
     * Resolves nothing; the providers are first called when get is invoked.
     */
    public static CertificatesViewModelFactory create(
            Provider<CertificatesInteractor> certificatesInteractor,
            Provider<AuthManager> profileInteractor,
            Provider<AnalyticsTracker> messageDisplayer,
            Provider<ForwardingDataSource> interactor,
            Provider<ErrorHandler> errorLogger,
            Provider<ReportFactory> reportFactory
    ) {
        return new CertificatesViewModelFactory(certificatesInteractor, profileInteractor, messageDisplayer, interactor, errorLogger, reportFactory);
    }

    /**
     * Passes only the two constructor arguments; the result has no base members until they are set
     * elsewhere.
     */
    public static CertificatesViewModel newInstance(
            CertificatesInteractor certificatesInteractor,
            AuthManager profileInteractor
    ) {
        return new CertificatesViewModel(certificatesInteractor, profileInteractor);
    }
}
