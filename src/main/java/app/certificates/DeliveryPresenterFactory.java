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
public final class DeliveryPresenterFactory implements Factory<CertificatesViewModel> {
    private final Provider<CertificatesInteractor> dataSource;
    private final Provider<AuthManager> userRepository;
    private final Provider<AnalyticsTracker> settings;
    private final Provider<ForwardingDataSource> networkStatus;
    private final Provider<ErrorHandler> resourceProvider;
    private final Provider<ReportFactory> reportFactory;

    private DeliveryPresenterFactory(Provider<CertificatesInteractor> dataSource, Provider<AuthManager> userRepository, Provider<AnalyticsTracker> settings, Provider<ForwardingDataSource> networkStatus, Provider<ErrorHandler> resourceProvider, Provider<ReportFactory> reportFactory) {
        this.dataSource = dataSource;
        this.userRepository = userRepository;
        this.settings = settings;
        this.networkStatus = networkStatus;
        this.resourceProvider = resourceProvider;
        this.reportFactory = reportFactory;
    }

    /**
     * Each call resolves the providers again and returns a new CertificatesViewModel. The base
     * members are set only after its constructor has returned.
     */
    @Override
    public CertificatesViewModel get() {
        CertificatesViewModel instance = newInstance(
                dataSource.get(), userRepository.get());
        BasePresenterInjector.setAnalyticsTracker(instance, settings.get());
        BasePresenterInjector.setInteractor(instance, networkStatus.get());
        BasePresenterInjector.setErrorHandler(instance, resourceProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    public static DeliveryPresenterFactory create(
            Provider<CertificatesInteractor> dataSource,
            Provider<AuthManager> userRepository,
            Provider<AnalyticsTracker> settings,
            Provider<ForwardingDataSource> networkStatus,
            Provider<ErrorHandler> resourceProvider,
            Provider<ReportFactory> reportFactory
    ) {
        return new DeliveryPresenterFactory(dataSource, userRepository, settings, networkStatus, resourceProvider, reportFactory);
    }

    /**
     * Passes only the two constructor arguments; the result has no base members until they are set
     * elsewhere.
     */
    public static CertificatesViewModel newInstance(
            CertificatesInteractor dataSource,
            AuthManager userRepository
    ) {
        return new CertificatesViewModel(dataSource, userRepository);
    }
}
