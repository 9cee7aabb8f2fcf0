package app.audio;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Фабрика презентера аудио карточки
 */
public final class AudioCardViewFactory implements d_2<AudioCardView> {
    private final h_2<AnalyticsTracker> messageDisplayerProvider;

    private final h_2<ForwardingDataSource> interactorProvider;

    private final h_2<ErrorHandler> errorLoggerProvider;

    private final h_2<ReportFactory> reportFactoryProvider;

    private AudioCardViewFactory(
            h_2<AnalyticsTracker> messageDisplayerProvider,
            h_2<ForwardingDataSource> interactorProvider,
            h_2<ErrorHandler> errorLoggerProvider,
            h_2<ReportFactory> reportFactoryProvider
    ) {
        this.messageDisplayerProvider = messageDisplayerProvider;
        this.interactorProvider = interactorProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static AudioCardViewFactory create(
            h_2<AnalyticsTracker> messageDisplayerProvider,
            h_2<ForwardingDataSource> interactorProvider,
            h_2<ErrorHandler> errorLoggerProvider,
            h_2<ReportFactory> reportFactoryProvider
    ) {
        return new AudioCardViewFactory(messageDisplayerProvider, interactorProvider, errorLoggerProvider, reportFactoryProvider);
    }

    /**
     * Returns a bare instance with none of the four dependencies set; use get() for a usable one.
     */
    public static AudioCardView newInstance() {
        return new AudioCardView();
    }

    @Override
    public AudioCardView get() {
        final AudioCardView instance = newInstance();
        BasePresenterInjector.setMessageDisplayer(instance, messageDisplayerProvider.get());
        BasePresenterInjector.setInteractor(instance, interactorProvider.get());
        BasePresenterInjector.setErrorLogger(instance, errorLoggerProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
        return instance;
    }
}
