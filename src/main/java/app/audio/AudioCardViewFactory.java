/*
 * Supplies AudioCardView instances to Dagger. The static create method captures four providers.
 * Each get call builds a fresh presenter with newInstance, then fills its analytics tracker,
 * interactor, error handler and report factory through BasePresenterInjector, asking each provider
 * for a value at that moment.
 */
package app.audio;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Фабрика презентера аудио карточки
 */
public final class AudioCardViewFactory implements Factory<AudioCardView> {
    private final Provider<AnalyticsTracker> messageDisplayerProvider;

    private final Provider<ForwardingDataSource> interactorProvider;

    private final Provider<ErrorHandler> errorLoggerProvider;

    private final Provider<ReportFactory> reportFactoryProvider;

    /**
     * Private; instances come only from create.
     */
    private AudioCardViewFactory(
            Provider<AnalyticsTracker> messageDisplayerProvider,
            Provider<ForwardingDataSource> interactorProvider,
            Provider<ErrorHandler> errorLoggerProvider,
            Provider<ReportFactory> reportFactoryProvider
    ) {
        this.messageDisplayerProvider = messageDisplayerProvider;
        this.interactorProvider = interactorProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static AudioCardViewFactory create(
            Provider<AnalyticsTracker> messageDisplayerProvider,
            Provider<ForwardingDataSource> interactorProvider,
            Provider<ErrorHandler> errorLoggerProvider,
            Provider<ReportFactory> reportFactoryProvider
    ) {
        return new AudioCardViewFactory(messageDisplayerProvider, interactorProvider, errorLoggerProvider, reportFactoryProvider);
    }

    /**
     * Returns a presenter with none of its dependencies set, so callers outside get must inject
     * them before loadItems, which reads the interactor.
     */
    public static AudioCardView newInstance() {
        return new AudioCardView();
    }

    @Override
    public AudioCardView get() {
        // Dependencies are assigned after construction because the presenter is built through its
        // no-argument constructor; if a provider throws, the half-filled instance is never
        // returned.
        final AudioCardView instance = newInstance();
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayerProvider.get());
        // Sets the interactor that AudioCardView.loadItems calls observeAudioStates on.
        BasePresenterInjector.setInteractor(instance, interactorProvider.get());
        BasePresenterInjector.setErrorHandler(instance, errorLoggerProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
        return instance;
    }
}
