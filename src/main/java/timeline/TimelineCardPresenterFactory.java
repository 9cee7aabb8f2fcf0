package timeline;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Builds a new TimelineCardPresenter on every get() and sets its four base dependencies.
 */
public final class TimelineCardPresenterFactory implements d_2<TimelineCardPresenter> {
    private final h_2<AnalyticsTracker> repository;

    private final h_2<ForwardingDataSource> navigator;

    private final h_2<ErrorHandler> tracker;

    private final h_2<ReportFactory> reportFactory;

    private TimelineCardPresenterFactory(h_2<AnalyticsTracker> repository,
                                         h_2<ForwardingDataSource> navigator,
                                         h_2<ErrorHandler> tracker,
                                         h_2<ReportFactory> reportFactory) {
        this.repository = repository;
        this.navigator = navigator;
        this.tracker = tracker;
        this.reportFactory = reportFactory;
    }

    public static TimelineCardPresenterFactory create(h_2<AnalyticsTracker> repository, h_2<ForwardingDataSource> navigator, h_2<ErrorHandler> tracker, h_2<ReportFactory> reportFactory) {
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
        BasePresenterInjector.setMessageDisplayer(instance, repository.get());
        BasePresenterInjector.setInteractor(instance, navigator.get());
        BasePresenterInjector.setErrorLogger(instance, tracker.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }
}
