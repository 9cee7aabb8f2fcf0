/*
 * Lets the dependency injector fill three fields of TrainingItemBottomSheet from outside that
 * class. Each setter stores its argument as given and returns nothing.
 */
package training;

import app.content.ForwardingDataSource;
import com.oblezo.delivery.screens.training.TrainingItemBottomSheet;
import html.text.HtmlRenderer;
import navigation.factory.ScreenCreator;

/**
 * Static setters for TrainingItemBottomSheet. Each method writes the field named in its body.
 */
public final class TrainingItemBottomSheetInjector {
    /**
     * The sheet lives in another package, so every field assigned here must be public for this
     * plain assignment to compile.
     */
    public static void injectActiveLinksDecorator(TrainingItemBottomSheet instance, HtmlRenderer activeLinksDecorator) {
        instance.activeLinksDecorator = activeLinksDecorator;
    }

    public static void injectEventHubInteractor(TrainingItemBottomSheet instance, ForwardingDataSource eventHubInteractor) {
        instance.eventHubInteractor = eventHubInteractor;
    }

    public static void injectViewModelSavedStateFactory(TrainingItemBottomSheet instance, ScreenCreator viewModelSavedStateFactory) {
        instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
    }

}
