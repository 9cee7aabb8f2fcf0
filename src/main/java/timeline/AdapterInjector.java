package timeline;

import app.session.j1_2;

/**
 * Assigns TimelineCardFragment.viewModelFactory directly, so the field must stay visible in this
 * package.
 */
public final class AdapterInjector {
    public static void injectField(TimelineCardFragment instance, j1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
