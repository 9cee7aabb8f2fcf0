/*
 * Dagger factory that builds timeline card presenters. It creates a bare presenter and then sets
 * its analytics tracker, interactor, error handler and report factory through the base presenter
 * injector, taking each from its provider. The presenter relies on these fields later, for example
 * the report factory and interactor when it saves reports and marks a card complete. Those steps
 * fail if the presenter was built without them.
 */
package timeline;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimelineCardPresenterFactory implements Factory<TimelineCardPresenter> {
    /**
     * Field names differ from the types they supply: messageDisplayer provides the analytics
     * tracker and errorLogger provides the error handler.
     */
    private final Provider<AnalyticsTracker> messageDisplayer;

    private final Provider<ForwardingDataSource> interactor;

    private final Provider<ErrorHandler> errorLogger;

    private final Provider<ReportFactory> reportFactory;

    private TimelineCardPresenterFactory(Provider<AnalyticsTracker> messageDisplayer,
                                         Provider<ForwardingDataSource> interactor,
                                         Provider<ErrorHandler> errorLogger,
                                         Provider<ReportFactory> reportFactory) {
        this.messageDisplayer = messageDisplayer;
        this.interactor = interactor;
        this.errorLogger = errorLogger;
        this.reportFactory = reportFactory;
    }

    public static TimelineCardPresenterFactory create(Provider<AnalyticsTracker> messageDisplayer, Provider<ForwardingDataSource> interactor, Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
        return new TimelineCardPresenterFactory(messageDisplayer, interactor, errorLogger, reportFactory);
    }

    /**
     * Returns a presenter with no collaborators set; anything built this way must be given them as
     * get() does before it saves reports.
     */
    public static TimelineCardPresenter newInstance() {
        return new TimelineCardPresenter();
    }

    @Override
    public TimelineCardPresenter get() {
        // Each call yields a new presenter and asks every provider for its dependency at that
        // moment.
        TimelineCardPresenter instance = newInstance();
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
        BasePresenterInjector.setInteractor(instance, interactor.get());
        BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }
}
