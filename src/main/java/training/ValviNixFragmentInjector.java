package training;

import com.oblezo.delivery.screens.training.ValviNixFragment;
import html.text.HtmlRenderer;
import navigation.factory.ScreenCreator;

/**
 * Static setters for ValviNixFragment. Each method writes the field named in its body, and
 * arguments are stored as given.
 */
public final class ValviNixFragmentInjector {
    public static void injectActiveLinks(ValviNixFragment instance, HtmlRenderer activeLinks) {
        instance.activeLinks = activeLinks;
    }

    public static void injectViewModelSavedStateFactory(ValviNixFragment instance, ScreenCreator viewModelSavedStateFactory) {
        instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
    }

}
