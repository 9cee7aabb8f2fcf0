/*
 * Builds ChangePasswordViewModel instances for Dagger. The AuthManager goes to the constructor,
 * and four more providers are applied afterwards through BasePresenterInjector. Each get call
 * resolves every provider again and returns a new instance.
 */
package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportSettingsFactory implements Factory<ChangePasswordViewModel> {
    private final Provider<AuthManager> userRepository;
    /**
     * Supplies the AnalyticsTracker that get passes to setAnalyticsTracker.
     */
    private final Provider<AnalyticsTracker> settings;
    /**
     * Supplies the ForwardingDataSource that get passes to setInteractor.
     */
    private final Provider<ForwardingDataSource> networkStatus;
    /**
     * Supplies the ErrorHandler that get passes to setErrorHandler.
     */
    private final Provider<ErrorHandler> resourceProvider;
    private final Provider<ReportFactory> reportFactory;

    private ReportSettingsFactory(
            Provider<AuthManager> userRepository,
            Provider<AnalyticsTracker> settings,
            Provider<ForwardingDataSource> networkStatus,
            Provider<ErrorHandler> resourceProvider,
            Provider<ReportFactory> reportFactory
    ) {
        this.userRepository = userRepository;
        this.settings = settings;
        this.networkStatus = networkStatus;
        this.resourceProvider = resourceProvider;
        this.reportFactory = reportFactory;
    }

    @Override
    public ChangePasswordViewModel get() {
        // Only the AuthManager reaches the constructor.
        ChangePasswordViewModel instance = newInstance(
                userRepository.get()
        );
        BasePresenterInjector.setAnalyticsTracker(instance, settings.get());
        BasePresenterInjector.setInteractor(instance, networkStatus.get());
        BasePresenterInjector.setErrorHandler(instance, resourceProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    /**
     * Keeps the five providers unresolved until get is called.
     */
    public static ReportSettingsFactory create(
            Provider<AuthManager> userRepository,
            Provider<AnalyticsTracker> settings,
            Provider<ForwardingDataSource> networkStatus,
            Provider<ErrorHandler> resourceProvider,
            Provider<ReportFactory> reportFactory
    ) {
        return new ReportSettingsFactory(userRepository, settings, networkStatus, resourceProvider, reportFactory);
    }

    /**
     * Constructs the view model from the AuthManager alone; none of the BasePresenterInjector
     * members are set here.
     */
    public static ChangePasswordViewModel newInstance(AuthManager userRepository) {
        return new ChangePasswordViewModel(userRepository);
    }
}
