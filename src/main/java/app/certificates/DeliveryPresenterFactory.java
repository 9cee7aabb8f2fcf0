package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.CertificatesInteractor;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Provider for CertificatesViewModel, with two constructor dependencies plus four base presenter
 * members set afterwards.
 */
public final class DeliveryPresenterFactory implements d_2<CertificatesViewModel> {
    private final h_2<CertificatesInteractor> dataSource;
    private final h_2<AuthManager> userRepository;
    private final h_2<AnalyticsTracker> settings;
    private final h_2<ForwardingDataSource> networkStatus;
    private final h_2<ErrorHandler> resourceProvider;
    private final h_2<ReportFactory> reportFactory;

    private DeliveryPresenterFactory(h_2<CertificatesInteractor> dataSource, h_2<AuthManager> userRepository, h_2<AnalyticsTracker> settings, h_2<ForwardingDataSource> networkStatus, h_2<ErrorHandler> resourceProvider, h_2<ReportFactory> reportFactory) {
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
        BasePresenterInjector.setMessageDisplayer(instance, settings.get());
        BasePresenterInjector.setInteractor(instance, networkStatus.get());
        BasePresenterInjector.setErrorLogger(instance, resourceProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    public static DeliveryPresenterFactory create(
            h_2<CertificatesInteractor> dataSource,
            h_2<AuthManager> userRepository,
            h_2<AnalyticsTracker> settings,
            h_2<ForwardingDataSource> networkStatus,
            h_2<ErrorHandler> resourceProvider,
            h_2<ReportFactory> reportFactory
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
