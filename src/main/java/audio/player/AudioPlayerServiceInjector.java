/*
 * Writes each dependency straight into the matching field of an AudioPlayerService instance, with
 * one static setter per field. The setters do no checks, so a second call replaces the earlier
 * value.
 */
package audio.player;

import app.content.ForwardingDataSource;
import app.reports.sync.ReportsInteractor;

import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

public final class AudioPlayerServiceInjector {
    public static void setAudioPlayerEventBus(AudioPlayerService instance, EventBus audioPlayerEventBus) {
        instance.audioPlayerEventBus = audioPlayerEventBus;
    }

    /**
     * The eventHubInteractor field receives a ForwardingDataSource.
     */
    public static void setEventHubInteractor(AudioPlayerService instance, ForwardingDataSource eventHubInteractor) {
        instance.eventHubInteractor = eventHubInteractor;
    }

    public static void setErrorHandler(AudioPlayerService instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setReportFactory(AudioPlayerService instance, ReportFactory reportFactory) {
        instance.reportFactory = reportFactory;
    }

    public static void setReportsInteractor(AudioPlayerService instance, ReportsInteractor reportsInteractor) {
        instance.reportsInteractor = reportsInteractor;
    }
}
