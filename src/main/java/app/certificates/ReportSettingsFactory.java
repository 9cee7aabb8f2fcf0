package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Provider for ChangePasswordViewModel. Only AuthManager goes to the constructor; the other four
 * fill base presenter members.
 */
public final class ReportSettingsFactory implements d_2<ChangePasswordViewModel> {
    private final h_2<AuthManager> userRepository;
    private final h_2<AnalyticsTracker> settings;
    private final h_2<ForwardingDataSource> networkStatus;
    private final h_2<ErrorHandler> resourceProvider;
    private final h_2<ReportFactory> reportFactory;

    private ReportSettingsFactory(
            h_2<AuthManager> userRepository,
            h_2<AnalyticsTracker> settings,
            h_2<ForwardingDataSource> networkStatus,
            h_2<ErrorHandler> resourceProvider,
            h_2<ReportFactory> reportFactory
    ) {
        this.userRepository = userRepository;
        this.settings = settings;
        this.networkStatus = networkStatus;
        this.resourceProvider = resourceProvider;
        this.reportFactory = reportFactory;
    }

    /**
     * Builds a new instance on each call and sets the base members after construction, in the same
     * order as the other presenter factories.
     */
    @Override
    public ChangePasswordViewModel get() {
        ChangePasswordViewModel instance = newInstance(
                userRepository.get()
        );
        BasePresenterInjector.setMessageDisplayer(instance, settings.get());
        BasePresenterInjector.setInteractor(instance, networkStatus.get());
        BasePresenterInjector.setErrorLogger(instance, resourceProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    public static ReportSettingsFactory create(
            h_2<AuthManager> userRepository,
            h_2<AnalyticsTracker> settings,
            h_2<ForwardingDataSource> networkStatus,
            h_2<ErrorHandler> resourceProvider,
            h_2<ReportFactory> reportFactory
    ) {
        return new ReportSettingsFactory(userRepository, settings, networkStatus, resourceProvider, reportFactory);
    }

    /**
     * Passes the constructor argument only; the base members stay unset on an instance built here
     * alone.
     */
    public static ChangePasswordViewModel newInstance(AuthManager userRepository) {
        return new ChangePasswordViewModel(userRepository);
    }
}
