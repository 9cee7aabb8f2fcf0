package audio.player;

import app.content.ForwardingDataSource;
import app.reports.sync.ReportsInteractor;

import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes dependencies straight into AudioPlayerService fields, so those fields must stay
 * accessible from this package.
 */
public final class AudioPlayerServiceInjector {
    public static void setPlaybackListener(AudioPlayerService instance, EventBus callback) {
        instance.audioPlayerEventBus = callback;
    }

    public static void setAudioCache(AudioPlayerService instance, ForwardingDataSource callback) {
        instance.eventHubInteractor = callback;
    }

    /**
     * Setter names differ from the fields they assign, so match them by parameter type.
     */
    public static void setEventLogger(AudioPlayerService instance, ErrorHandler callback) {
        instance.errorHandler = callback;
    }

    public static void setReportFactory(AudioPlayerService instance, ReportFactory callback) {
        instance.reportFactory = callback;
    }

    public static void setNetworkClient(AudioPlayerService instance, ReportsInteractor callback) {
        instance.reportsInteractor = callback;
    }
}
