package training;

import app.content.ForwardingDataSource;
import com.oblezo.delivery.screens.training.TrainingItemBottomSheet;
import html.text.HtmlRenderer;
import navigation.factory.ScreenCreator;

/**
 * Static setters for TrainingItemBottomSheet. Each method writes the field named in its body,
 * whatever the method or parameter is called.
 */
public final class TrainingItemBottomSheetInjector {
    public static void injectRouter(TrainingItemBottomSheet instance, HtmlRenderer activeLinks) {
        instance.activeLinksDecorator = activeLinks;
    }

    public static void injectCoordinator(TrainingItemBottomSheet instance, ForwardingDataSource interactor) {
        instance.eventHubInteractor = interactor;
    }

    public static void injectLogger(TrainingItemBottomSheet instance, ScreenCreator logger) {
        instance.viewModelSavedStateFactory = logger;
    }

}
