package timeline;

import app.session.j1_2;

/**
 * Assigns TimelineDetailFragment.viewModelFactory directly, so the field must stay visible in this
 * package.
 */
public final class TimelineCardInjector {

    public static void injectView(TimelineDetailFragment instance,
                                  j1_2.c_2 factory) {
        instance.viewModelFactory = factory;
    }
}
