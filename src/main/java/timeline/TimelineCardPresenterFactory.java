package timeline;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TimelineCardPresenter on every get() and sets its four base dependencies.
 */
public final class TimelineCardPresenterFactory implements Factory<TimelineCardPresenter> {
    private final Provider<AnalyticsTracker> repository;

    private final Provider<ForwardingDataSource> navigator;

    private final Provider<ErrorHandler> tracker;

    private final Provider<ReportFactory> reportFactory;

    private TimelineCardPresenterFactory(Provider<AnalyticsTracker> repository,
                                         Provider<ForwardingDataSource> navigator,
                                         Provider<ErrorHandler> tracker,
                                         Provider<ReportFactory> reportFactory) {
        this.repository = repository;
        this.navigator = navigator;
        this.tracker = tracker;
        this.reportFactory = reportFactory;
    }

    public static TimelineCardPresenterFactory create(Provider<AnalyticsTracker> repository, Provider<ForwardingDataSource> navigator, Provider<ErrorHandler> tracker, Provider<ReportFactory> reportFactory) {
        return new TimelineCardPresenterFactory(repository, navigator, tracker, reportFactory);
    }

    /**
     * Returns a bare presenter whose dependencies stay unset until get() sets them.
     */
    public static TimelineCardPresenter newInstance() {
        return new TimelineCardPresenter();
    }

    @Override
    public TimelineCardPresenter get() {
        TimelineCardPresenter instance = newInstance();
        // The AnalyticsTracker becomes the message displayer, the ForwardingDataSource the
        // interactor, and the ErrorHandler the error logger.
        BasePresenterInjector.setAnalyticsTracker(instance, repository.get());
        BasePresenterInjector.setInteractor(instance, navigator.get());
        BasePresenterInjector.setErrorHandler(instance, tracker.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }
}
